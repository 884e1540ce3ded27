/*
 * Holds compile-time string constants, a brand name and seven key strings, which are inlined
 * wherever they are referenced because they are const val. The object has no other members or
 * state.
 */
package com.jalnoren.plugin.babybusinterstitial.manager

object AiolosAnalyticsManager {

    /**
     * Brand
     */
    const val brand = "jalnoren"

    /**
     * keys
     */
    const val keyAlpha = "JE5033AA0_CBD6_F936_1F01_6D47907E6AD7"
    const val keyBeta = "NA9618900_0EB0_E725_8399_320B53CFA7D4"
    const val keyGamma = "967bff41-66ea-4dba-957e-eb9c901b0326"
    const val keyDelta = "KDF3DEC3C_CED9_54B6_954A_A04175FF8655"
    const val keyEpsilon = "3e4e4525-d76e-493e-a166-6ac02f0ad65c"
    const val keyZeta = "F7F474BC9_E887_81AB_B147_73A53410B886"
    const val keyEta = "LBE7F7D12_9A87_FB3A_B10D_3D721A53E3FA"

}
