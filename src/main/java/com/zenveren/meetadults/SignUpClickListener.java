/*
 * Handles SignUpActivity's clicks by type code: 0 closes the screen, and 1 checks the form in the
 * order name, email, phone, stopping at the first problem and showing its message as a short
 * toast. Only when every check passes is the name stored and SignUpSecondActivity opened. Email
 * and phone are checked but not stored here.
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

import unnamed.Prefs;
import unnamed.ResourceIds;

public final class SignUpClickListener implements View.OnClickListener {
    /**
     * Action selector set once in the constructor; target is cast to SignUpActivity in every case.
     */
    public final int $type;
    public final Object target;

    public SignUpClickListener(int type, Object target) {
        super();
        this.$type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch($type) {
            case 0:
            ((SignUpActivity)target).finish();
            return;

            case 1:
            EditText nameEditText = (EditText)((SignUpActivity)target)._$_findCachedViewById(ResourceIds.nameEditText);
            Intrinsics.checkNotNullExpressionValue(nameEditText, "nameEditText");
            CharSequence name = nameEditText.getText();
            Activity activity;
            String message;
            // Null or empty text selects a message instead of going on; each branch sets activity
            // and message for the single toast at the end.
            if (name == null || name.length() == 0) {
                activity = (SignUpActivity)target;
                message = "Enter your user name";
            } else {
                EditText emailEditText = (EditText)((SignUpActivity)target)._$_findCachedViewById(ResourceIds.emailEditText);
                Intrinsics.checkNotNullExpressionValue(emailEditText, "emailEditText");
                CharSequence email = emailEditText.getText();
                if (email == null || email.length() == 0) {
                    activity = (SignUpActivity)target;
                    message = "Enter your email";
                } else {
                    // The email field is looked up again through the cache, which returns the same
                    // view, to get its Editable for the @ check.
                    emailEditText = (EditText)((SignUpActivity)target)._$_findCachedViewById(ResourceIds.emailEditText);
                    Intrinsics.checkNotNullExpressionValue(emailEditText, "emailEditText");
                    Editable emailText = emailEditText.getText();
                    Intrinsics.checkNotNullExpressionValue(emailText, "emailEditText.text");
                    // The only email format rule is containing @, with ignoreCase false; e.g. a@b
                    // passes and ab fails.
                    if (!StringsKt.contains(emailText, "@", false)) {
                        activity = (SignUpActivity)target;
                        message = "Enter valid email";
                    } else {
                        EditText phoneEditText = (EditText)((SignUpActivity)target)._$_findCachedViewById(ResourceIds.phoneEditText);
                        Intrinsics.checkNotNullExpressionValue(phoneEditText, "phoneEditText");
                        CharSequence phone = phoneEditText.getText();
                        activity = (SignUpActivity)target;
                        // activity is set before the test because both the success path and the
                        // empty-phone toast use it.
                        if (phone != null && phone.length() != 0) {
                            // MainActivity's header shows this name.
                            Prefs.putString("name", name.toString());
                            // 65536 = Intent.FLAG_ACTIVITY_NO_ANIMATION
                            activity.startActivity(new Intent((SignUpActivity)target, SignUpSecondActivity.class).addFlags(65536));
                            return;
                        }

                        message = "Enter your phone";
                    }
                }
            }

            // Short toast (0 is LENGTH_SHORT) with the message chosen by the first failing check.
            Toast.makeText(activity, message, 0).show();
            return;

            default:
            // Any other type code throws a NullPointerException.
            throw null;
        }
    }
}
