// Stand-in for Brigadier's CommandDispatcher: follows a command's words down the registered nodes.
package com.mojang.brigadier;

import java.util.List;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) {
        Command<S> command = root.find(List.of(input.trim().split(" +")), source);
        // Throws IllegalArgumentException here, where Brigadier throws CommandSyntaxException.
        if (command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return command.run(new CommandContext<>(source));
    }
}
