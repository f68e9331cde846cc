/*
 * Builds one HTTP/1.1 client in the constructor and sends every request through it: GET with an
 * optional query string, XML POSTs, and multipart POSTs with text and file parts. Each request
 * method runs the request, checks for status 200, and then hands back the body as a String, a raw
 * stream or an entity. The cookie stored by setCookie is state shared by the GET methods and the
 * multipart POST, which add it as a Cookie header; the XML POSTs never send it. Call setCookie
 * before the requests that need it.
 */
package com.cmcc.shebao.network;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Wraps one shared DefaultHttpClient. Any non-200 status is thrown as HttpException carrying the
 * status line, after the answer's body is read away so that its connection is free again.
 */
public class BaseRequest {
    /**
     * Created once in the constructor and reused by every request method.
     */
    private DefaultHttpClient client;

    public BaseRequest() {
        super();

        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        // With expect-continue on, a POST sends an Expect: 100-continue header and waits for the
        // server's go-ahead before it sends the body.
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpProtocolParams.setUserAgent(params, "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) "
                + "AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
        // Timeouts are in milliseconds: 15 s to wait for a free pooled connection, 20 s to open a
        // connection, and 20 s of silence while reading before the call fails.
        ConnManagerParams.setTimeout(params, 15 * 1000);
        HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
        HttpConnectionParams.setSoTimeout(params, 20 * 1000);

        // Only http on port 80 and https on port 443 are registered, so the client cannot execute
        // a URL with any other scheme.
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // The thread-safe pooled manager is what lets several threads run requests on this one
        // client at the same time.
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
        client = new DefaultHttpClient(conMgr, params);

    }

    public void getHttpClient() {

    }

    /**
     * 通过URL获得请求消息
     * 
     * @param url:URL
     * @return 返回数据流
     */
    public InputStream getRequest(String url) throws HttpException, ClientProtocolException, IOException
    {
        InputStream is;
        HttpGet httpget = new HttpGet(url);
        // A null cookie sends no Cookie header; otherwise the stored string is sent exactly as
        // given.
        if (cookie_value != null) {
            httpget.addHeader(REQUEST_HEADER_NAME_COOKIE, cookie_value);
        }

        // execute throws IOException, including ClientProtocolException, when the transport fails
        // before any status arrives.
        HttpResponse response = client.execute(httpget);
        int resStatus = response.getStatusLine().getStatusCode();
        if (resStatus == HttpStatus.SC_OK) {
            // On 200 the stream is returned unread, so the caller owns it, and the pooled
            // connection stays taken until the stream is read to the end or closed.
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        } else {
            EntityUtils.consume(response.getEntity());
            throw new HttpException("Error Response:" + response.getStatusLine().toString());
        }
        return is;
    }

    /**
     * 以GET方式获取数据，参数拼接在URL后
     * 
     * @param params
     * @param url
     * @return 响应内容
     */
    public String getRequest(List<NameValuePair> params, String url) throws HttpException, IOException {
        // Joins the pairs as name=value separated by '&'. For example, [(a,"x y"),(b,"1")] gives
        // a=x+y&b=1, because URLEncoder writes a space as '+'.
        StringBuffer buffer = new StringBuffer();
        if ((params != null) && (params.size() > 0)) {
            for (NameValuePair pair : params) {
                String encode_value = URLEncoder.encode(pair.getValue(), "UTF-8");
                // For the name oauth_verifier the raw value replaces the encoded one, so it
                // reaches the URL unencoded.
                if (pair.getName().equals("oauth_verifier")) {
                    encode_value = pair.getValue();
                }
                buffer.append(pair.getName()).append('=').append(encode_value).append('&');
            }
            // Removes the trailing '&' left by the loop; this runs only after at least one pair
            // was appended.
            buffer.deleteCharAt(buffer.length() - 1);
        }
        String body_data = buffer.toString();

        // With the pairs above, url U becomes U?a=x+y&b=1; with null or empty params the URL is
        // sent unchanged.
        String send_url = url;
        if (body_data != null && !body_data.equals("")) {
            send_url = url + "?" + body_data;
        }

        HttpGet httpget = new HttpGet(send_url);
        if (cookie_value != null) {
            httpget.addHeader(REQUEST_HEADER_NAME_COOKIE, cookie_value);
        }

        HttpResponse response = client.execute(httpget);
        int resStatus = response.getStatusLine().getStatusCode();
        if (resStatus == HttpStatus.SC_OK) {
            HttpEntity entity = response.getEntity();
            // EntityUtils.toString reads the whole body, which also releases the connection, and
            // decodes it with the charset the response declares, or ISO-8859-1 if it declares
            // none.
            String result = EntityUtils.toString(entity);
            return result;

        } else {
            EntityUtils.consume(response.getEntity());
            throw new HttpException("Error Response:" + response.getStatusLine().toString());
        }
    }

    /**
     * 提交XML格式数据
     * 
     * @param xml_value
     *            : xml
     * @param url
     *            : 地址
     * @return 响应内容
     */
    public String postRequest(String xml_value, String url) throws UnsupportedEncodingException, IOException,
            Exception {
        HttpPost httppost = new HttpPost(url);
        httppost.setHeader("Content-Type", "text/xml; charset=UTF-8");
        // The XML string is encoded as UTF-8 to match the declared Content-Type; this method adds
        // no Cookie header.
        httppost.setEntity(new StringEntity(xml_value, "UTF-8"));

        HttpResponse response = client.execute(httppost);
        int httpStatusCode = response.getStatusLine().getStatusCode();
        if (httpStatusCode == HttpStatus.SC_OK) {
            Log.i("-----httpStatusCode---------", "--------------OK--------------");
            HttpEntity entity = response.getEntity();
            String result = EntityUtils.toString(entity);
            return result;
        } else {
            EntityUtils.consume(response.getEntity());
            throw new HttpException("Error Response:" + response.getStatusLine().toString());
        }
    }

    /**
     * 提交固定的XML格式数据，参数列表不被使用
     * 
     * @param params : 参数列表
     * @param url ： 地址
     * @return 响应内容
     */
    public String postRequest(List<NameValuePair> params, String url) throws HttpException, IOException {
        // Every call posts the same literal body below, with no Cookie header.
        HttpPost httppost = new HttpPost(url);
        httppost.setHeader("Content-Type", "text/xml; charset=UTF-8");

        String xml_value = "<request><requestType>GetSIInfo</requestType><idCard>110101199001011234</idCard>"
                + "<password>PASSWORD_PLACEHOLDER</password><phone>13900000000</phone><queryType>04</queryType></request>";
        httppost.setEntity(new StringEntity(xml_value, "UTF-8"));

        HttpResponse response = client.execute(httppost);
        int httpStatusCode = response.getStatusLine().getStatusCode();
        if (httpStatusCode == HttpStatus.SC_OK) {
            Log.i("-----httpStatusCode---------", "--------------OK--------------");
            HttpEntity entity = response.getEntity();
            String result = EntityUtils.toString(entity);
            return result;
        } else {
            EntityUtils.consume(response.getEntity());
            throw new HttpException("Error Response:" + response.getStatusLine().toString());
        }
    }

    /**
     * 该方法可以用来提交携带文件的数据，还可以提交参数数据
     * 
     * @param params
     *            : 普通类型参数
     * @param file
     *            : 文件类型参数
     * @param url
     * @return 响应内容
     */
    public String postRequest(List<NameValuePair> params, List<NameValuePair> file, String url) throws HttpException,
            IOException {
        // Both lists must be non-null, because each is walked with a for-each loop that throws
        // NullPointerException on null; pass an empty list instead.
        HttpPost httppost = new HttpPost(url);
        if (cookie_value != null) {
            httppost.addHeader(REQUEST_HEADER_NAME_COOKIE, cookie_value);
        }

        MultipartEntity entity = new MultipartEntity();
        for (NameValuePair pair : params) {
            // Text parts are encoded as UTF-8 whatever the platform default charset is.
            StringBody value = new StringBody(pair.getValue(), Charset.forName("UTF-8"));
            entity.addPart(pair.getName(), value);
        }

        // Each file pair's value is a local path. A path that does not name an existing regular
        // file is skipped without error, so the request can carry fewer file parts than were
        // given.
        for (NameValuePair pair : file) {
            File uploadFile = new File(pair.getValue());
            if (uploadFile.isFile() && !uploadFile.isDirectory()) {
                FileBody fb = new FileBody(uploadFile);
                entity.addPart(pair.getName(), fb);
            }
        }
        httppost.setEntity(entity);
        HttpResponse response = client.execute(httppost);
        int resStatus = response.getStatusLine().getStatusCode();
        if (resStatus == HttpStatus.SC_OK) {
            HttpEntity response_entity = response.getEntity();
            String result = EntityUtils.toString(response_entity);

            return result;
        } else {
            EntityUtils.consume(response.getEntity());
            throw new HttpException("Error Response:" + response.getStatusLine().toString());
        }

    }

    /**
     * 提交XML格式数据，返回响应实体
     * 
     * @param xml_value
     *            : xml
     * @param url
     *            : 地址
     * @return 响应实体
     */
    public HttpEntity postRequest1(String xml_value, String url) throws UnsupportedEncodingException, IOException,
            Exception {
        HttpPost httppost = new HttpPost(url);
        httppost.setHeader("Content-Type", "text/xml; charset=UTF-8");
        httppost.setEntity(new StringEntity(xml_value, "UTF-8"));

        HttpResponse response = client.execute(httppost);
        int httpStatusCode = response.getStatusLine().getStatusCode();
        if (httpStatusCode == HttpStatus.SC_OK) {
            Log.i("-----httpStatusCode---------", "--------------OK--------------");
            // Unlike postRequest, the entity is returned unread, so the caller must consume or
            // close its content to free the pooled connection.
            HttpEntity entity = response.getEntity();
            return entity;
        } else {
            EntityUtils.consume(response.getEntity());
            throw new HttpException("Error Response:" + response.getStatusLine().toString());
        }
    }

    /**
     * 请求头是 Cookie
     */
    private final String REQUEST_HEADER_NAME_COOKIE = "Cookie";
    /**
     * Null means no Cookie header is sent; calling setCookie(null) turns the header off again.
     */
    private String cookie_value = null;

    /**
     * Stores the whole Cookie header value, which getRequest and the multipart postRequest then
     * send verbatim.
     */
    public void setCookie(String cookie) {
        this.cookie_value = cookie;
    }
}
