/*
 * Routes HTTP through a loopback proxy, set via http.proxyPort, that reads each request head and
 * never answers; the call must end in SocketTimeoutException after exactly ten requests, none with
 * a CalsaZo- header.
 */
package com.calsazo.app

import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiRetryTest {
    /** getIps (@Retry(max = 10), 1000 ms timeouts) through a proxy that reads requests and never answers. */
    @Test
    fun timedOutCallIsRetriedUpToMaxWithItsOwnTimeouts() {
        val silent = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        val requests = CopyOnWriteArrayList<List<String>>()
        val held = CopyOnWriteArrayList<Socket>() // an unreferenced socket may be closed by the GC
        thread(isDaemon = true) {
            while (true) {
                // Closing silent in finally makes accept throw; runCatching turns that into null,
                // which ends the loop.
                val socket = runCatching { silent.accept() }.getOrNull() ?: break
                held += socket
                thread(isDaemon = true) {
                    val reader = socket.getInputStream().bufferedReader()
                    // The empty line ending the head becomes null through takeIf and ends the
                    // sequence; the socket then stays open and unanswered.
                    requests += generateSequence { reader.readLine()?.takeIf { it.isNotEmpty() } }.toList()
                }
            }
        }
        val proxyPort = System.getProperty("http.proxyPort")
        System.setProperty("http.proxyPort", silent.localPort.toString())
        val start = System.currentTimeMillis()
        try {
            val failure = runCatching { CalsaZoApp.calsaZoApi.getPersonalIps().execute() }.exceptionOrNull()
            assertTrue("$failure", failure is SocketTimeoutException)
        } finally {
            System.setProperty("http.proxyPort", proxyPort)
            silent.close()
            held.forEach { it.close() }
        }
        val took = System.currentTimeMillis() - start
        assertEquals(10, requests.size)
        // Ten attempts of 1000 ms each take about 10 s; the bound of 9000 leaves slack below and
        // 40000 leaves room for overhead.
        assertTrue("took $took ms", took in 9000..40000)
        // it[0] is the request line; a client going through a proxy sends the absolute URI.
        assertTrue(requests.all { it[0] == "GET http://10.96.0.1/getIps HTTP/1.1" })
        assertTrue(requests.flatten().none { it.startsWith("CalsaZo-", ignoreCase = true) })
    }
}
