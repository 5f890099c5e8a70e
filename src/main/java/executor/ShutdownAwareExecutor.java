/*
 * An Executor that can also report whether it has been shut down.
 */
package executor;

import java.util.concurrent.Executor;

public interface ShutdownAwareExecutor extends Executor {

    boolean isShutdown();
}
