/*
 * Builds a complete HTML page for a help article. The article body is placed in a container, and a
 * related-articles section follows when there is anything to list. Styling comes from a stylesheet
 * in the app's raw resources. The text and names from the API are inserted into the markup
 * unchanged.
 */
package article.render

import com.helpscout.beacon.internal.core.model.ArticleApi
import com.helpscout.beacon.internal.core.model.ArticleDetailsApi
import com.helpscout.beacon.internal.presentation.extensions.cleanUpPreview

internal class ArticleHtmlBuilder {

    companion object

    fun buildHtml(
        articleApi: ArticleDetailsApi,
        relatedArticlesTitle: String
    ): String {
        return """<!doctype html>
            <html>
            <head>
            <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0'>
            <link rel='stylesheet' type='text/css' href='file:///android_res/raw/hs_beacon_article.css'>
            </head>
            <body>
                <div class="c-article-container">
                    <article id="fullArticle">${fixRelativeUrls(articleApi.text)}</article>
            </div>
            ${buildRelatedArticles(
            articleApi.related,
            relatedArticlesTitle
        )}
            </body>
            </html>"""
    }

    private fun fixRelativeUrls(text: String): String {
        return text.replace("src=\"//", "src=\"https://")
    }

    private fun buildRelatedArticles(
        relatedArticles: List<ArticleApi.ArticleDocPreview>,
        relatedArticlesTitle: String
    ): String {
        // An empty list produces an empty string, so the page has no related-articles wrapper or
        // title at all.
        if (relatedArticles.isEmpty()) return ""

        val articleContent = StringBuilder()
        relatedArticles.forEach {
            // Each card is filled by position: the URL, then the name, then the cleaned preview.
            // When the preview is null, that slot is filled with an empty string.
            articleContent.append(
                """
            <a href="%s" class="c-RelatedArticles__card">
                <div class="c-RelatedArticles__card-title">%s</div>
                <div class="c-RelatedArticles__card-desc">%s</div>
              </a>
        """.format(it.url, it.name, it.preview?.cleanUpPreview().orEmpty())
            )
        }

        // The title fills the first %s slot and all the cards joined together fill the second.
        return """
            <div class="c-RelatedArticles">
                <div class="c-RelatedArticles__content">
                <div class="c-RelatedArticles__title">%s</div>
                    %s
                </div>
            </div>
        """.format(relatedArticlesTitle, articleContent.toString())
    }
}
