/*
 * Splits a URL that carries credentials into login, password and the URL without them; without '@'
 * it returns the '@'-split list unchanged.
 */
package ru.drasania.simplegate.common.ext

fun isAuthLik(url: String): List<String> {
    var link = url.split("@")

    var httpPreviev = ""
    var loginPassword = ""
    var fullLinkHttp = ""

    if (link.size > 1) { //проверяет на попадание в if по наличию @
        val parts =
            link[0].split("https", "http", "//", ":").filter { !it.isNullOrBlank() }

        httpPreviev = parts[0]

        loginPassword = parts[1]

        fullLinkHttp =
            (link[0].split(httpPreviev, loginPassword)[0] + link[1]).split("/httpPreview")[0]
    }
    return if (httpPreviev == "") link else (listOf(httpPreviev, loginPassword, fullLinkHttp))
}
