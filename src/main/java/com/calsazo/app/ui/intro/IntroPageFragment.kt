/*
 * Shows one intro page, taking its illustration, heading and body text from parallel resource
 * lists by the page index stored in its arguments.
 */
package com.calsazo.app.ui.intro

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.calsazo.app.R
import com.calsazo.app.databinding.FragmentIntroPageBinding
import com.calsazo.app.util.viewBinding

class IntroPageFragment : Fragment(R.layout.fragment_intro_page) {

    private val binding by viewBinding(FragmentIntroPageBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the fragment was not created through newInstance, and the
        // index must be valid for all three lists or the lookups throw.
        val page = requireArguments().getInt(KEY_PAGE_INDEX)
        binding.imageIllustration.setImageResource(illustrations[page])
        binding.textHeading.setText(headings[page])
        binding.textBody.setText(texts[page])
    }

    companion object {
        private const val KEY_PAGE_INDEX = "pageIndex"
        val illustrations = listOf(R.drawable.img_intro_1, R.drawable.img_intro_2, R.drawable.img_intro_3)
        private val headings = listOf(R.string.intro_heading1, R.string.intro_heading2, R.string.intro_heading3, R.string.intro_heading4)
        private val texts = listOf(R.string.intro_text1, R.string.intro_text2, R.string.intro_text3, R.string.intro_text4)

        /**
         * The index goes into the arguments so the system can recreate the fragment on the same
         * page.
         */
        fun newInstance(pageIndex: Int) =
            IntroPageFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_PAGE_INDEX, pageIndex)
                }
            }
    }
}
