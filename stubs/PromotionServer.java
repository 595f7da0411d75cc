/*
 * Stand-in for the promotion server, an ad service that can't be had here. JDK alone:
 *
 *   java stubs/PromotionServer.java PORT REDIRECT_URL
 *
 * It answers SetPatternActivity's GetPromossion request for type banner with status "1", an
 * image_url on itself and the given redirect_url, and serves a placeholder banner image there.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class PromotionServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String redirectUrl = args[1];
        byte[] banner = banner();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/adservices/studio.php", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            String body = "{\"result\":{}}";
            if (query.contains("operation=GetPromossion") && query.contains("type=banner")) {
                String imageUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/banner.png";
                body = "{\"result\":{\"banner\":{\"status\":\"1\",\"image_url\":\"" + imageUrl
                        + "\",\"redirect_url\":\"" + redirectUrl + "\"}}}";
            }
            send(exchange, "application/json", body.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/banner.png", exchange -> send(exchange, "image/png", banner));
        server.start();
        System.out.println("PromotionServer listening on port " + port);
    }

    /** A plain orange banner, 320 x 50. */
    private static byte[] banner() throws IOException {
        BufferedImage image = new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(255, 143, 0));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
