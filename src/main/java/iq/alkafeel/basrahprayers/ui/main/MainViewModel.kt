/*
 * Declares an empty ViewModel, holding no state, that MainFragment obtains.
 */
package iq.alkafeel.basrahprayers.ui.main

import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel()
