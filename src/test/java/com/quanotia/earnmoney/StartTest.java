/*
 * Follows a first launch with nobody signed in: Home hands over to Login, whose intro pager has
 * three pages. A login tap with only the e-mail filled is refused with a toast. Signing in then
 * reaches Home with the dashboard showing, puts the user's name, e-mail and a zero balance in
 * Constants, and writes a Users record.
 */
package com.quanotia.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.quanotia.earnmoney.Activities.Home;
import com.quanotia.earnmoney.Activities.Login;
import com.quanotia.earnmoney.Fragments.FragmentDashboard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppRun {

    @Test
    public void newUserSignsInOnLoginAndReachesTheDashboard() throws Exception {
        Robolectric.buildActivity(Home.class).setup();
        Login login = next(Login.class);
        assertEquals(3, ((ViewPager) login.findViewById(R.id.intro_pager)).getAdapter().getCount());

        ((EditText) login.findViewById(R.id.et_email)).setText("new@example.com");
        click(login.findViewById(R.id.btn_login));
        assertEquals("Please fill in every field", ShadowToast.getTextOfLatestToast());

        Home home = signIn("Ann", "ann@example.com").get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_home) instanceof FragmentDashboard);
        assertEquals("Ann", Constants.Uname);
        assertEquals("ann@example.com", Constants.Email);
        assertEquals(0, Constants.Balance);
        assertEquals("Ann", read("Users/" + uid() + "/name"));
        // coins reads back as a Long because the database stub keeps whole numbers as Long.
        assertEquals(0L, read("Users/" + uid() + "/coins"));
    }
}
