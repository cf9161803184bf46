package com.gardedor.ugcnetcomputerscience.fragments

import com.gardedor.ugcnetcomputerscience.model.PostModel
import com.gardedor.ugcnetcomputerscience.prefences.AppPrefs

/**
 * Shows the topic whose path the topic lists stored under AppPrefs.KEY_URL (request id 5).
 */
class showInfoFragment : FullInfoFragment(5) {

    override fun requestModel(): PostModel {
        val postModel = PostModel()
        postModel.url = AppPrefs.getStringKeyvaluePrefs(context, AppPrefs.KEY_URL)
        return postModel
    }
}
