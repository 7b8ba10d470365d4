/*
 * Hosts the intro pages in a ViewPager2 and steps through them with a single button. The page
 * count comes from IntroPageFragment's illustration list, and each page is built from its
 * position. On the last page the button records that the intro was shown, then leaves for the
 * start screen.
 */
package com.calsazo.app.ui.intro

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calsazo.app.CalsaZoApp
import com.calsazo.app.R
import com.calsazo.app.databinding.FragmentIntroPagerBinding
import com.calsazo.app.util.SliderTransformer
import com.calsazo.app.util.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IntroPagerFragment : Fragment(R.layout.fragment_intro_pager) {

    private val binding by viewBinding(FragmentIntroPagerBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = IntroPageFragment.illustrations.size
            override fun createFragment(position: Int) = IntroPageFragment.newInstance(position)
        }
        // Keeps every other page attached so all pages are laid out together; with three pages the
        // limit is 2, which the page transformer also receives.
        binding.viewPager.offscreenPageLimit = binding.viewPager.adapter!!.itemCount - 1
        binding.viewPager.setPageTransformer(SliderTransformer(binding.viewPager.offscreenPageLimit))
        binding.pageIndicator.viewPager = binding.viewPager

        binding.buttonNext.setOnClickListener {
            if (binding.viewPager.currentItem < binding.viewPager.adapter!!.itemCount - 1) {
                binding.viewPager.currentItem += 1 // Next page
            } else {
                // The flag is written on the IO dispatcher, and the navigation below does not wait
                // for the write to finish.
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        CalsaZoApp.markIntroShown()
                    }
                }
                // Popping up to the main graph takes the intro off the back stack, so Back does
                // not return to it.
                findNavController().navigate(R.id.startFragment, null, navOptions { popUpTo = R.id.nav_graph_main }) // Leave intro
            }
        }
    }
}
