// Stand-in for the files service (serving the jars in FOLDER/<projectId>/, oldest first) and the
// metrics service (printing each report) that PaintGun calls. Arguments: FOLDER PORT
@file:JvmName("Services")

package stubs

import com.sun.net.httpserver.*
import java.io.File
import java.net.InetSocketAddress
import org.json.simple.*

fun main(args: Array<String>) {
	val server = HttpServer.create(InetSocketAddress("localhost", args[1].toInt()), 0)
	server.createContext("/", object : HttpHandler {
		override fun handle(exchange: HttpExchange) {
			val path = exchange.requestURI.path
			var body = ByteArray(0)
			if (path.startsWith("/plugin/")) {
				// Reports are only printed, and the reply is an empty 200.
				println("metrics report: " + exchange.requestBody.reader().readText())
			} else if (path.startsWith("/files/")) {
				body = File(args[0], path.substring(7)).readBytes()
			} else {
				val id = exchange.requestURI.query.substring(11)
				val jars = File(args[0], id).listFiles()
				jars.sortBy(File::lastModified)
				val files = JSONArray()
				for (jar in jars) {
					val file = JSONObject()
					file["name"] = jar.name.removeSuffix(".jar")
					// Links point back at this server, and only spaces are escaped.
					file["downloadUrl"] = "http://localhost:${args[1]}/files/$id/" + jar.name.replace(" ", "%20")
					files.add(file)
				}
				body = files.toString().toByteArray()
			}
			exchange.sendResponseHeaders(200, body.size.toLong())
			exchange.responseBody.write(body)
			exchange.close()
		}
	})
	server.start()
}
