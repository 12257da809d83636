/*
 * Opens the system chooser for either a mail app or any plain-text share target. Recipients,
 * subject and body are filled in only for arguments that are not null. If no activity can be
 * started, a short error toast is shown instead of throwing.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import easy.bible.read.understand.simple.R;

public abstract class EmailUtils {
    public static void sendEmail(Context context, final String[] emailAddresses, final String subject) {
        // Passes an empty body rather than null, so EXTRA_TEXT is still set, just empty.
        sendEmail(context, emailAddresses, subject, "");
    }

    public static void sendEmail(Context context, final String[] emailAddresses, final String subject, final String text) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("text/plain");
        // Setting the data clears the type set just above, so matching relies on the mailto
        // scheme, which limits the chooser to mail apps.
        intent.setData(Uri.parse("mailto:"));
        if (emailAddresses != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, emailAddresses);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.chooser_email)));
        } catch (Exception e) {
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    public static void sendShare(Context context, final String[] emailAddresses, final String subject, final String text) {
        // ACTION_SEND with text/plain lets any app that accepts plain text appear, not only mail
        // clients.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (emailAddresses != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, emailAddresses);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.chooser_share)));
        } catch (Exception e) {
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
