package co.lanvizo.core.network

/*
 * Function forms of the NetworkResponse properties in NetworkResponseKt.kt. Callers use both
 * `response.getHttpCode()` and `getHttpCode(response)`, so each is declared both ways.
 */

fun NetworkResponse<*, *>.getException(): Throwable? = exception

fun NetworkResponse<*, *>.getHttpCode(): Int? = httpCode

fun NetworkResponse<*, *>.getHttpCodeTag(): String = httpCodeTag

fun NetworkResponse<*, FableError>.getFableErrorMessage(): String? = fableErrorMessage

@JvmName("exceptionOf")
fun getException(response: NetworkResponse<*, *>): Throwable? = response.exception

@JvmName("httpCodeOf")
fun getHttpCode(response: NetworkResponse<*, *>): Int? = response.httpCode

@JvmName("httpCodeTagOf")
fun getHttpCodeTag(response: NetworkResponse<*, *>): String = response.httpCodeTag

@JvmName("fableErrorMessageOf")
fun getFableErrorMessage(response: NetworkResponse<*, FableError>): String? = response.fableErrorMessage
