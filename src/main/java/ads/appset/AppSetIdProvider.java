/*
 * Exposes one method that returns a Task for obtaining app set id data.
 */
package ads.appset;

import tasks.Task;

public interface AppSetIdProvider {
    Task getTask();
}
