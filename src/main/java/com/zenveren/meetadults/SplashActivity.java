package com.zenveren.meetadults;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.Checks;
import unnamed.CoroutineUtils;
import unnamed.DebugFlags;
import unnamed.DefaultDispatchers;
import unnamed.Dispatcher;
import unnamed.EmptyContext;
import unnamed.Interceptor;
import unnamed.Job;
import unnamed.LaunchedTask;
import unnamed.MainDispatcher;
import unnamed.MainDispatchers;
import unnamed.Resumer;
import unnamed.Scope;
import unnamed.ScopeContext;
import unnamed.ScopeImpl;
import unnamed.ScopeJob;
import unnamed.SplashRoutine;
import unnamed.Unit;

/**
 * Holds the scope for the splash routine; onDestroy cancels its job, which stops the routine if
 * the activity goes away first.
 */
public final class SplashActivity extends AppCompatActivity {
    public final Scope scope;

    public SplashActivity() {
        Dispatcher defaultDispatcher = DefaultDispatchers.DEFAULT;
        MainDispatcher main = MainDispatchers.MAIN;
        // the scope gets its own job unless the context already carries one
        scope = new ScopeImpl(main.get(Job.KEY) == null ? main.plus(new ScopeJob(null)) : main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Starts the splash routine at once on the scope's dispatcher; the scope is main-based, so
        // the routine begins on the main thread.
        Scope scope = this.scope;
        SplashRoutine routine = new SplashRoutine(this, null);
        EmptyContext empty = EmptyContext.INSTANCE;
        boolean debug = DebugFlags.enabled;
        ScopeContext context = scope.getContext().plus(empty);
        Dispatcher defaultDispatcher = DefaultDispatchers.DEFAULT;
        // fall back to the default dispatcher when no interceptor is present
        if (context != defaultDispatcher) {
            int keyId = Interceptor.KEY_ID;
            if (context.get(Interceptor.Key.INSTANCE) == null) {
                context = context.plus(defaultDispatcher);
            }
        }
        LaunchedTask task = new LaunchedTask(context, true);
        // Linking the task to the scope's job is what lets the cancel in onDestroy reach the
        // running routine.
        task.initParentJob(context.get(Job.KEY));
        Unit unit = Unit.INSTANCE;
        // A failure while starting goes to the task as a failed result instead of escaping from
        // onCreate.
        try {
            Resumer.resumeCancellable(CoroutineUtils.intercepted(CoroutineUtils.createCoroutine(routine, task, task)), unit, null);
        } catch (Throwable e) {
            task.resumeWith(CoroutineUtils.failure(e));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Scope scope = this.scope;
        // The constructor always adds a job when the main context lacks one, so a missing job here
        // means the scope was built another way.
        Job job = scope.getContext().get(Job.KEY);
        if (job == null) {
            String message = "Scope cannot be cancelled because it does not have a job: " + scope;
            throw new IllegalStateException(message.toString());
        }
        job.cancel(null);
    }

    @Override
    public void onResume() {
        // Applied on every resume, not once in onCreate, so the flags are set again each time the
        // activity returns to the foreground.
        super.onResume();
        Window window = getWindow();
        if (window != null) {
            View view = window.getDecorView();
            Checks.notNullValue(view, "it.decorView");
            // hide the navigation bar in immersive mode
            view.setSystemUiVisibility(4098);
            // translucent status bar
            window.addFlags(67108864);
            // The cutout mode field only exists from API 28.
            if (Build.VERSION.SDK_INT >= 28) {
                window.getAttributes().layoutInDisplayCutoutMode = 1;
            }
        }
    }
}
