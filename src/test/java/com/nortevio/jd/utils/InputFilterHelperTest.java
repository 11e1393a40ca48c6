/*
 * Checks that the filter InputFilterHelper.setPricePoint puts on an EditText allows at most one
 * decimal point and two decimals, and rejects letters.
 */
package com.nortevio.jd.utils;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputFilterHelperTest {

    @Test
    public void transferAmountTakesAtMostTwoDecimalsAndOnePoint() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        InputFilterHelper.setPricePoint(amount);

        amount.setText("1200.5");
        amount.append("0");
        assertEquals("1200.50", amount.getText().toString());

        amount.append("1");
        assertEquals("1200.50", amount.getText().toString());
        amount.append(".");
        assertEquals("1200.50", amount.getText().toString());
        // Index 6 of "1200.50" is its last 0, so deleting 6 to 7 leaves "1200.5", and the filter
        // does not block the deletion.
        amount.getText().delete(6, 7);
        assertEquals("1200.5", amount.getText().toString());

        // When the whole text is replaced by a string that holds a letter, the field ends up empty
        // rather than keeping "12".
        amount.setText("12a");
        assertEquals("", amount.getText().toString());
    }
}
