/*
 * Shows the splash layout and runs a coroutine on a scope tied to this activity's lifetime. The
 * constructor builds that scope on the main dispatcher with its own job. onCreate starts a
 * SplashRoutine with a LaunchedTask as its completion, and onDestroy cancels the scope's job.
 * onResume sets full-screen window flags.
 */
package com.zenveren.meetadults;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import unnamed.LaunchedTask;
import unnamed.SplashRoutine;

public final class SplashActivity extends AppCompatActivity {
    /**
     * Created once per activity instance; its job is what onDestroy cancels.
     */
    public final CoroutineScope scope;

    public SplashActivity() {
        MainCoroutineDispatcher main = Dispatchers.getMain();
        // the scope gets its own job unless the context already carries one
        scope = new ContextScope(main.get(Job.Key) == null ? main.plus(new JobImpl(null)) : main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SplashRoutine routine = new SplashRoutine(this, null);
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        CoroutineContext context = scope.getCoroutineContext().plus(empty);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // fall back to the default dispatcher when no interceptor is present
        if (context != defaultDispatcher) {
            // The main dispatcher already fills the interceptor key, so for this scope the default
            // dispatcher is never added and the coroutine is dispatched on the main thread.
            if (context.get(ContinuationInterceptor.Key) == null) {
                context = context.plus(defaultDispatcher);
            }
        }
        LaunchedTask task = new LaunchedTask(context, true);
        Unit unit = Unit.INSTANCE;
        try {
            // Creates the coroutine with the routine as its body and the task as both receiver and
            // completion, then dispatches its first step with Unit; anything thrown while starting
            // is passed to the task as a failed result instead of escaping onCreate.
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(routine, task, task)), unit, null);
        } catch (Throwable e) {
            task.resumeWith(ResultKt.createFailure(e));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Job job = scope.getCoroutineContext().get(Job.Key);
        // The constructor always puts a job into the scope, so this branch is not reached for this
        // activity.
        if (job == null) {
            String message = "Scope cannot be cancelled because it does not have a job: " + scope;
            throw new IllegalStateException(message.toString());
        }
        job.cancel(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These settings are made in onResume, so they are applied again each time the activity
        // returns to the foreground.
        Window window = getWindow();
        if (window != null) {
            View view = window.getDecorView();
            Intrinsics.checkNotNullExpressionValue(view, "it.decorView");
            // hide the navigation bar in immersive mode
            view.setSystemUiVisibility(4098);
            // translucent status bar
            window.addFlags(67108864);
            // The cutout-mode field exists only from API level 28.
            if (Build.VERSION.SDK_INT >= 28) {
                window.getAttributes().layoutInDisplayCutoutMode = 1;
            }
        }
    }
}
