/*
 * Hosts MainFragment in a plain FragmentActivity and checks two things its start-up does. It
 * records the hosting activity in Globals.fragmentActivity, and it has already requested its
 * MainViewModel from the fragment's own ViewModel scope.
 */
package iq.alkafeel.basrahprayers.ui.main

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import iq.alkafeel.basrahprayers.Globals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    @Test
    fun mainFragmentGetsItsViewModelAndRecordsActivity() {
        // Cleared first, so the assertion can only pass if adding the fragment set it.
        Globals.fragmentActivity = null
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MainFragment.newInstance()
        // commitNow runs the fragment's creation right away, before the assertions.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertSame(activity, Globals.fragmentActivity)
        // A factory that never creates: get() succeeds only if the fragment's scope already holds one.
        ViewModelProvider(fragment, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = throw AssertionError("no MainViewModel")
        }).get(MainViewModel::class.java)
    }
}
