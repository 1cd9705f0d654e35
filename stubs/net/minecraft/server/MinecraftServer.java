// Stand-in for Minecraft's server: on its own thread it runs a task at once.
package net.minecraft.server;

import java.util.concurrent.Executor;

public class MinecraftServer implements Executor {
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
