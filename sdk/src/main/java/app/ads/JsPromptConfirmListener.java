/*
 * Dialog click handler that confirms a JavaScript prompt with the EditText's text as it stands
 * when the button is clicked, not when the listener was created.
 */
package app.ads;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class JsPromptConfirmListener implements DialogInterface.OnClickListener {
    public final JsPromptResult result;

    public final EditText input;

    public JsPromptConfirmListener(JsPromptResult result, EditText input) {
        this.result = result;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.result.confirm(this.input.getText().toString());
    }
}
