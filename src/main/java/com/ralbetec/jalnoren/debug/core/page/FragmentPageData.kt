/*
 * Page data that pairs a title with the Fragment to show.
 */
package com.ralbetec.jalnoren.debug.core.page

import androidx.fragment.app.Fragment

import com.ralbetec.jalnoren.debug.core.base.BasePageData

class FragmentPageData(title: String, var fragment: Fragment) : BasePageData(title)
