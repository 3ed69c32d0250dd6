/*
 * Declares LoadingActivity with no body of its own; all it does comes from HelperView.
 */
package com.zenveren.meetadults

import com.zenveren.meetadults.search.component.HelperView

class LoadingActivity : HelperView()
