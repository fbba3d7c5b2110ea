/*
 * Fills a Dialog that the caller supplies with one of several layouts, wires its buttons to a
 * callback interface and shows it. Every builder first calls setCancelable(false), so back presses
 * and outside touches do not close the dialog; it is closed through its buttons, most of which
 * call the callback first and then cancel the dialog. The builders return nothing, so the caller
 * learns what was chosen only through the callback. Views are looked up right after
 * setContentView, so each layout must contain the ids used here.
 */
package ru.drasania.simplegate.utils

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import ru.drasania.simplegate.R

class DialogHelper {
    companion object {

        /**
         * The text argument becomes the message in dialog_title, and the buttons get the fixed OK
         * and close labels; the OK click hands tag back to the callback unchanged, or null when it
         * is omitted.
         */
        fun createInfoDialog(
            context: Context,
            title: String?,
            text: String?,
            d: Dialog,
            callback: InfoDialogOkRetryCallback,
            tag: String?=null
        ) {
            // This runs before show(), so the two buttons are the only way out of the dialog.
            d.setCancelable(false)
            d.setContentView(R.layout.error_dialog)
            val dialogTitle = d.findViewById<TextView>(R.id.dialog_title)
            dialogTitle.text = text
            val okButton = d.findViewById<TextView>(R.id.dialog_ok_btn)
            okButton.text = context.getString(R.string.snack_bar_ok)
            okButton.setOnClickListener {
                callback.onApplyInfoClick(tag)
                // cancel() also fires any cancel listener the caller attached to d, after the
                // callback has run.
                d.cancel()
            }
            val cancelButton = d.findViewById<TextView>(R.id.dialog_cancel_btn)
            cancelButton.text = context.getString(R.string.close)
            cancelButton.setOnClickListener{
                callback.onCloseInfoClick()
                d.cancel()
            }
            d.show()
        }

        /**
         * d comes after the defaulted texts, so a positional call with a Dialog in fourth place
         * resolves to the overload above. This overload is reached only when a text is passed in
         * that place or d is named.
         */
        fun createInfoDialog(
            context: Context,
            title: String?,
            text: String?,
            positiveText: String?=null,
            negativeText: String?=null,
            d: Dialog,
            callback: InfoDialogOkRetryCallback,
            tag: String?=null
        ) {
            d.setCancelable(false)
            d.setContentView(R.layout.error_dialog)
            d.findViewById<TextView>(R.id.dialog_title).text = text
            val okButton = d.findViewById<TextView>(R.id.dialog_ok_btn)
            // A null positiveText falls back to the yes-remove label, and a null negativeText
            // falls back to close. For example, passing only negativeText keeps the remove label.
            okButton.text = positiveText ?: context.getString(R.string.yes_remove)
            okButton.setOnClickListener {
                callback.onApplyInfoClick(tag)
                d.cancel()
            }
            val cancelButton = d.findViewById<TextView>(R.id.dialog_cancel_btn)
            cancelButton.text = negativeText ?: context.getString(R.string.close)
            cancelButton.setOnClickListener {
                callback.onCloseInfoClick()
                d.cancel()
            }
            d.show()
        }


        /**
         * The confirm label is yes-remove and the decline label is the no string. Confirm goes to
         * onRetryClick and decline goes to onCancelClick, and both then close the dialog.
         */
        fun createDeleteVirtualStationDialog(context : Context, title : String?, text : String?, d : Dialog, callback: DialogOkRetryCallback){
            d.setCancelable(false)
            d.setContentView(R.layout.error_dialog)
            val dialog_title = d.findViewById<TextView>(R.id.dialog_title)
            dialog_title.text = text
            val ok_btn = d.findViewById<TextView>(R.id.dialog_ok_btn)
            ok_btn.text = context.getString(R.string.yes_remove)
            ok_btn.setOnClickListener {
                callback.onRetryClick()
                d.cancel()
            }
            val cancel_btn = d.findViewById<TextView>(R.id.dialog_cancel_btn)
            cancel_btn.text = context.getString(R.string.dialog_no_button)
            cancel_btn.setOnClickListener {
                callback.onCancelClick()
                d.cancel()
            }
            d.show()
        }

        /**
         * This matches the delete dialog except for the confirm label, which reads
         * dialog_virtual_ok.
         */
        fun createVirtualDialog(context : Context, title : String?, text : String?, d : Dialog, callback: DialogOkRetryCallback){
            d.setCancelable(false)
            d.setContentView(R.layout.error_dialog)
            val dialog_title = d.findViewById<TextView>(R.id.dialog_title)
            dialog_title.text = text
            val ok_btn = d.findViewById<TextView>(R.id.dialog_ok_btn)
            ok_btn.text = context.getString(R.string.dialog_virtual_ok)
            ok_btn.setOnClickListener {
                callback.onRetryClick()
                d.cancel()
            }
            val cancel_btn = d.findViewById<TextView>(R.id.dialog_cancel_btn)
            cancel_btn.text = context.getString(R.string.dialog_no_button)
            cancel_btn.setOnClickListener {
                callback.onCancelClick()
                d.cancel()
            }
            d.show()
        }

        /**
         * Save reports the typed name and hides the keyboard but leaves the dialog open, so
         * closing it after a save is up to the callback; only cancel closes it here.
         */
        fun createDraftDialog(d: Dialog, callback: DialogDraftCallback) {
            d.setCancelable(false)
            d.setContentView(R.layout.draft_dialog)
            val safeButton = d.findViewById<TextView>(R.id.btn_safe)
            val text = d.findViewById<TextInputEditText>(R.id.editDraftName)
            safeButton.setOnClickListener {
                // The name is read when the click happens, so it reflects whatever is in the field
                // at that moment.
                callback.onSafeClick(text.text.toString())
                val context = d.context
                hideKeyboard(context, text!!)
            }
            val cancel_btn = d.findViewById<TextView>(R.id.btn_cancel)
            cancel_btn.setOnClickListener {
                callback.onCancelClick()

                d.cancel()
            }
            d.show()
        }

        /**
         * Remove goes to removeDraft and not-remove goes to onCancelClick, and both close the
         * dialog afterwards.
         */
        fun removeDraftDialog(d: Dialog, callback: DialogDraftCallback) {
            d.setCancelable(false)
            d.setContentView(R.layout.draft_remove_dialog)

            val removeBtn = d.findViewById<TextView>(R.id.remove)
            removeBtn.setOnClickListener {
                callback.removeDraft()
                d.cancel()
            }

            val closeBtn = d.findViewById<TextView>(R.id.not_remove)
            closeBtn.setOnClickListener {
                callback.onCancelClick()
                d.cancel()
            }
            d.show()
        }

        /**
         * userText fills auto_user_text, so the caller controls the prompt that names what is
         * being removed.
         */
        fun removeAutoUserDialog(d: Dialog,userText: String, callback: DialogCallback) {
            d.setCancelable(false)
            d.setContentView(R.layout.auto_user_remove_dialog)
            val textView = d.findViewById<TextView>(R.id.auto_user_text)
            textView.text = userText

            val removeBtn = d.findViewById<TextView>(R.id.remove)
            removeBtn.setOnClickListener {
                callback.onApplyClick()
                d.cancel()
            }

            val closeBtn = d.findViewById<TextView>(R.id.not_remove)
            closeBtn.setOnClickListener {
                callback.onCancelClick()
                d.cancel()
            }
            d.show()
        }

        /**
         * The only button is OK, which closes the dialog and reports nothing back.
         */
        fun showVpnWarning(d : Dialog) {
            d.setCancelable(false)
            d.setContentView(R.layout.vpn_dialog)
            val okButton = d.findViewById<TextView>(R.id.dialog_ok_btn)
            okButton.setOnClickListener { _->
                d.cancel()
            }
            d.show()
        }
        /**
         * No button is wired here and cancelling is off, so closing this dialog is left to the
         * caller that holds d.
         */
        fun createGeoDialog(d : Dialog) {
            d.setCancelable(false)
            d.setContentView(R.layout.geo_dialog)
            d.show()
        }
    }
}
