/*
 * Part of the stand-in for the company's TMS server: photos and claims. TRANSPORT/ApplyOrderClaim,
 * TRANSPORT/PostImageUrl and the multipart upload MobilePhoto/Implement/UploadService.svc/uploadImage
 * (form fields "folder" and "file"; the file is kept in the store under that folder).
 */
package tmsstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

class PhotoEndpoints {

    static final String UPLOAD_PATH = "/MobilePhoto/Implement/UploadService.svc/uploadImage";

    static void register() {
        // 理赔申请：已知运单记一条理赔，返回理赔单号
        StubServer.route("TransportService.svc/ApplyOrderClaim", (p, store) -> {
            String orderNo = Store.str(p, "OrderNo").trim();
            if (orderNo.isEmpty()) throw new StubServer.Fail("运单号不能为空");
            if (store.first("orders", "OrderNo", orderNo) == null) throw new StubServer.Fail("运单" + orderNo + "不存在");
            JsonObject claim = new JsonObject();
            String claimId = String.valueOf(store.nextId());
            claim.addProperty("ClaimId", claimId);
            for (String f : new String[]{"OrderNo", "ErrorType", "ErrorReason", "ErrorQty", "ApplyRemark",
                    "CurrentDeptId", "CurrentDeptName", "UserCode", "UserName", "CurrentTime"})
                claim.addProperty(f, Store.str(p, f));
            claim.addProperty("OrderNo", orderNo);
            store.table("claims").add(claim);
            return new JsonPrimitive(claimId);
        });

        // 图片地址：把已上传的图片记到运单及条码上
        StubServer.route("TransportService.svc/PostImageUrl", (p, store) -> {
            String orderNo = Store.str(p, "OrderNo");
            if (store.first("orders", "OrderNo", orderNo) == null) throw new StubServer.Fail("运单" + orderNo + "不存在");
            String url = Store.str(p, "ImageUrl");
            int cut = url.lastIndexOf('\\');
            String folder = cut < 0 ? "" : url.substring(0, cut), name = url.substring(cut + 1);
            if (store.find("photos", r -> Store.str(r, "Folder").equals(folder) && Store.str(r, "ImgName").equals(name)).isEmpty())
                throw new StubServer.Fail("图片" + url + "未上传");
            JsonObject row = new JsonObject();
            for (String f : new String[]{"OrderNo", "OrderBarNo", "VoyageId", "ErrorReason", "ImageUrl", "TransType", "MachineName", "UserCode"})
                row.addProperty(f, Store.str(p, f));
            row.addProperty("InsTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.table("imageUrls").add(row);
            return new JsonPrimitive(true);
        });

        StubServer.raw(UPLOAD_PATH, (exchange, body, store) -> {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            int at = type.indexOf("boundary=");
            String folder = null, fileName = null;
            byte[] data = null;
            if (at >= 0) {
                byte[] boundary = ("--" + type.substring(at + "boundary=".length()).trim()).getBytes(StandardCharsets.ISO_8859_1);
                int start = indexOf(body, boundary, 0);
                while (start >= 0) {
                    int headerStart = start + boundary.length + 2;
                    int next = indexOf(body, boundary, headerStart);
                    int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
                    if (next < 0 || headerEnd < 0 || headerEnd > next) break;
                    String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
                    byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                    if (headers.contains("name=\"folder\"")) {
                        folder = new String(content, StandardCharsets.UTF_8).trim();
                    } else if (headers.contains("name=\"file\"")) {
                        int f = headers.indexOf("filename=\"");
                        fileName = f < 0 ? "" : headers.substring(f + 10, headers.indexOf('"', f + 10));
                        data = content;
                    }
                    start = next;
                }
            }
            JsonObject reply = new JsonObject();
            if (folder == null || folder.isEmpty() || data == null || data.length == 0) {
                reply.addProperty("Message", "缺少目录或图片");
                StubServer.send(exchange, 400, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
            String imgName = store.nextId() + ext;
            JsonObject photo = new JsonObject();
            photo.addProperty("Folder", folder);
            photo.addProperty("ImgName", imgName);
            photo.addProperty("FileName", fileName);
            photo.addProperty("Size", data.length);
            photo.addProperty("Content", Base64.getEncoder().encodeToString(data));
            store.table("photos").add(photo);
            JsonObject item = new JsonObject();
            item.addProperty("ImgName", imgName);
            JsonArray d = new JsonArray();
            d.add(item);
            reply.add("d", d);
            StubServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }
}
