/*
 * Gives launched work a Unit-result coroutine whose active flag, passed straight through, decides
 * whether it starts running at once.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * The launched coroutine. The constructor links it to the parent job in the context, so
 * cancelling that job cancels it; an uncaught failure goes to the context's exception handler.
 */
public class LaunchedTask extends AbstractCoroutine<Unit> {
    public LaunchedTask(CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
    }

    @Override
    protected boolean handleJobException(Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(this.getContext(), exception);
        // Returning true marks the exception as handled here, so the job machinery does not
        // rethrow it.
        return true;
    }
}
