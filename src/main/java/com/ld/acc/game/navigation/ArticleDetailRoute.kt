/*
 * Serializable route to one article's detail view, also reachable through a deep link.
 */
package com.ld.acc.game.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import kotlinx.serialization.Serializable

@Serializable
data class ArticleDetailRoute(
    val articleId: Long,
) : DeepLinkRoute {
    /**
     * The {articleId} placeholder names the constructor property.
     */
    override val deepLinkPattern: String = "ldboost://article/detail?articleId={articleId}"
}
