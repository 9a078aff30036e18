package com.ld.acc.mine.ui.vip

import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.await
import com.ld.acc.mine.awaitUntil
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 43: the VIP centre's VipViewModel fetches both plan lists ahead, so the bridge's cached reads answer
 * when the page asks for them.
 */
@RunWith(RobolectricTestRunner::class)
class VipViewModelTest {
    private lateinit var backend: MineBackend

    @Before
    fun setUp() {
        backend = MineBackend()
        backend.login("13800000043")
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun plansAreFetchedAheadForTheCachedReads() {
        assertFalse(await("no cache yet") { backend.repository.getPremiumPackageListCache() } is ApiResponse.Success)

        backend.inject(VipViewModel(backend.repository))
        awaitUntil("plans") { backend.server.requests().count { it == "GET api/membership/vipOrSVipPlans" } == 2 }

        // the client stores each answer once it has read the body, a moment after the server logged the request
        lateinit var vip: ApiResponse<String>
        lateinit var svip: ApiResponse<String>
        awaitUntil("cached plans") {
            vip = await("vip cache") { backend.repository.getPremiumPackageListCache() }
            svip = await("svip cache") { backend.repository.getPremiumProPackageListCache() }
            vip is ApiResponse.Success && svip is ApiResponse.Success
        }
        assertTrue("$vip", (vip as ApiResponse.Success).data.contains("月卡"))
        assertTrue("$svip", (svip as ApiResponse.Success).data.contains("SVIP 月卡"))
    }
}
