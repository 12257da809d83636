/*
 * Checks that EmailUtils.sendEmail starts a chooser titled "Send email with" that wraps a mailto
 * intent carrying the given recipients, the subject and an empty body.
 */
package org.soldalio.newbible.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailUtilsTest {

    @Test
    public void sendEmailOpensMailtoChooserWithAddressAndSubject() {
        // A plain Activity is enough, because the started intent is only recorded by its shadow
        // and never launched.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmailUtils.sendEmail(activity, new String[]{"team@example.org"}, "Feedback");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send email with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The mail intent is the chooser's EXTRA_INTENT; its data is the bare scheme, so the
        // recipients travel in EXTRA_EMAIL.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", email.getDataString());
        assertArrayEquals(new String[]{"team@example.org"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is present as an empty string, since getStringExtra would return null if it
        // were left out.
        assertEquals("", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
