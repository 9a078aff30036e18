/*
 * Declares a Hilt-injectable view model with an empty constructor and no state beyond what
 * BaseViewModel provides.
 */
package com.ld.acc.mine.ui.security

import com.ld.acc.core.navigation.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AccountSecurityViewModel @Inject constructor() : BaseViewModel()
