/*
 * Click handler for SignUpSecondActivity chosen by type code: 0 closes the screen and 1 checks the
 * two password fields. The checks run in order: password present, repeat present, then exact
 * string equality, and the first failure becomes a short toast. On a match AboutMeActivity opens;
 * the password is not stored or passed on here.
 */
package com.zenveren.meetadults;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ResourceIds;

public final class SignUpSecondClickListener implements View.OnClickListener {
    public final int $type;
    public final Object target;

    public SignUpSecondClickListener(int type, Object target) {
        super();
        this.$type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch($type) {
            case 0:
            ((SignUpSecondActivity)target).finish();
            return;

            case 1:
            EditText passwordEditText = (EditText)((SignUpSecondActivity)target)._$_findCachedViewById(ResourceIds.passwordEditText);
            Intrinsics.checkNotNullExpressionValue(passwordEditText, "passwordEditText");
            CharSequence password = passwordEditText.getText();
            SignUpSecondActivity activity;
            String message;
            // The empty checks come before the comparison, so two empty fields give Enter password
            // rather than a match.
            if (password == null || password.length() == 0) {
                activity = (SignUpSecondActivity)target;
                message = "Enter password";
            } else {
                EditText repeatEditText = (EditText)((SignUpSecondActivity)target)._$_findCachedViewById(ResourceIds.passwordRepeatEditText);
                Intrinsics.checkNotNullExpressionValue(repeatEditText, "passwordRepeatEditText");
                CharSequence repeat = repeatEditText.getText();
                if (repeat == null || repeat.length() == 0) {
                    activity = (SignUpSecondActivity)target;
                    message = "Enter password again";
                } else {
                    EditText first = (EditText)((SignUpSecondActivity)target)._$_findCachedViewById(ResourceIds.passwordEditText);
                    Intrinsics.checkNotNullExpressionValue(first, "passwordEditText");
                    // The fields are compared as Strings with areEqual, a null-safe equals,
                    // without trimming; e.g. abc and abc followed by a space do not match.
                    String a = first.getText().toString();
                    EditText second = (EditText)((SignUpSecondActivity)target)._$_findCachedViewById(ResourceIds.passwordRepeatEditText);
                    Intrinsics.checkNotNullExpressionValue(second, "passwordRepeatEditText");
                    if (Intrinsics.areEqual(a, second.getText().toString())) {
                        // 65536 = Intent.FLAG_ACTIVITY_NO_ANIMATION
                        ((SignUpSecondActivity)target).startActivity(new Intent((SignUpSecondActivity)target, AboutMeActivity.class).addFlags(65536));
                        return;
                    }

                    activity = (SignUpSecondActivity)target;
                    message = "Passwords do not match";
                }
            }

            // 0 is Toast.LENGTH_SHORT; the message is the one chosen by the first failing check.
            Toast.makeText(activity, message, 0).show();
            return;

            default:
            // Any other type code throws a NullPointerException.
            throw null;
        }
    }
}
