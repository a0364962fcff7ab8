package com.selvolio.chainup.dealtrecord

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.biki.bikicoin.R

/**
 * The OTC page that OtcMainActivity hosts, in its shortest form: its title, and a back arrow that
 * closes the host when the argument "showBackImg" is true.
 */
class OtcFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_otc, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val back = view.findViewById<View>(R.id.iv_back)!!
        back.visibility = if (arguments?.getBoolean("showBackImg") == true) View.VISIBLE else View.GONE
        back.setOnClickListener { activity?.finish() }
    }
}
