/*
 * Handles the two welcome-screen clicks, chosen by the action code given at construction. Action 1
 * opens sign-up. Action 0 checks the email and password fields in order. It either shows a short
 * toast naming the first problem or moves to StartActivity and clears the task's earlier
 * activities.
 */
package com.zenveren.meetadults;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.ResourceIds;

public final class WelcomeClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Held as Object and cast to WelcomeActivity at each use, so any other target fails with
     * ClassCastException on click.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int which = action;
        if (which != 0) {
            if (which != 1) {
                // Any code other than 0 or 1 throws a NullPointerException here.
                throw null;
            }
            // action 1: open the sign-up screen
            ((WelcomeActivity) target)
                    .startActivity(new Intent((WelcomeActivity) target, SignUpActivity.class).addFlags(65536));
            return;
        }
        // action 0: validate the login form
        WelcomeActivity welcomeActivity = (WelcomeActivity) target;
        int emailEditText = ResourceIds.emailEditText;
        EditText editText = (EditText) welcomeActivity._$_findCachedViewById(emailEditText);
        Intrinsics.checkNotNullExpressionValue(editText, "emailEditText");
        CharSequence text = editText.getText();
        Activity toastActivity;
        String message;
        if (text == null || text.length() == 0) {
            toastActivity = (WelcomeActivity) target;
            message = "Enter email";
        } else {
            EditText emailField = (EditText) ((WelcomeActivity) target)._$_findCachedViewById(emailEditText);
            Intrinsics.checkNotNullExpressionValue(emailField, "emailEditText");
            Editable emailText = emailField.getText();
            Intrinsics.checkNotNullExpressionValue(emailText, "emailEditText.text");
            // Only checks that an at sign appears somewhere, so "abc" gives "Enter valid email"
            // while "a@" passes on to the password check.
            if (!StringsKt.contains(emailText, "@", false)) {
                toastActivity = (WelcomeActivity) target;
                message = "Enter valid email";
            } else {
                EditText passwordText = (EditText) ((WelcomeActivity) target)._$_findCachedViewById(ResourceIds.passwordEditText);
                Intrinsics.checkNotNullExpressionValue(passwordText, "passwordEditText");
                CharSequence password = passwordText.getText();
                boolean passwordEmpty = password == null || password.length() == 0;
                toastActivity = (WelcomeActivity) target;
                // Success returns before the toast; for example "a@b" with an empty password falls
                // through to "Enter password".
                if (!passwordEmpty) {
                    toastActivity.startActivity(new Intent((WelcomeActivity) target, StartActivity.class).addFlags(65536));
                    ((WelcomeActivity) target).finishAffinity();
                    return;
                }
                message = "Enter password";
            }
        }
        // Reached only when one of the three checks fails, showing the message of the first check
        // that failed.
        Toast.makeText(toastActivity, message, Toast.LENGTH_SHORT).show();
    }

    public WelcomeClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
