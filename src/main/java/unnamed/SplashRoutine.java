/*
 * Runs the splash step as a resumable state machine. invoke creates a fresh copy bound to the same
 * activity and runs it. invokeSuspend uses label to tell a first run from a resume after the
 * two-second delay. Once the delay is over, it starts WelcomeActivity without animation and
 * finishes the splash.
 */
package unnamed;

import android.content.Intent;

import com.zenveren.meetadults.SplashActivity;
import com.zenveren.meetadults.WelcomeActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * The splash routine: waits, then opens WelcomeActivity and finishes the splash. A cancelled job
 * makes the delay throw, so nothing opens.
 */
public final class SplashRoutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the delay is entered and 1 after it; any other value is rejected as a resume
     * without a start.
     */
    int label;
    final SplashActivity activity;

    public SplashRoutine(SplashActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                // If delay completes without suspending, control falls through and the activity
                // switch happens in this same call.
                if (DelayKt.delay(2000L, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }

        this.activity.startActivity(new Intent(this.activity, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        this.activity.finish();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation)(new SplashRoutine(this.activity, completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SplashRoutine)(Continuation)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }
}
