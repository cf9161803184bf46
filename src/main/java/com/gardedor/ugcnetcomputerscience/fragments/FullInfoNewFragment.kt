package com.gardedor.ugcnetcomputerscience.fragments

/**
 * Shows the post whose id comes under "page_id" in the arguments (request id 4).
 */
class FullInfoNewFragment : FullInfoFragment(4)
