/*
 * Memory-maps a text file from disk and returns its last line, decoded with a fixed charset;
 * separately, it reads an asset file into a UTF-8 string. The constructor runs openbook, which
 * maps the file and points beginLen at its end. It then runs getText, which asks readParagraphBack
 * for the bytes from the last newline to that end and logs the decoded text. If opening fails, the
 * exception is printed and beginLen stays 0, so getText decodes an empty byte array.
 */
package com.cmcc.shebao.network;

import android.content.Context;

import com.cmcc.shebao.utils.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.apache.http.util.EncodingUtils;

/**
 * 虚拟数据
 */
public class VirtualJsonData {

	public static final String noticeJson = "";
	private File book_file = null;
    private int m_mbBufLen = 0;
    /**
     * Fixed to GBK and never reassigned, so readParagraphBack always takes its single-byte newline
     * branch; the UTF-16 branches apply only if this value changes.
     */
    private String m_strCharsetName = "GBK";
    private MappedByteBuffer m_mbBuf = null;
    private int beginLen = 0;
    
    
    
    public  VirtualJsonData(String fileName,Context context){
    	
    	try {
    		openbook(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}		
    	getText();
    }
    
    public static String getAssetsText(String fileName,Context context){
        // Returns null on any failure, including a missing asset. The buffer is sized from
        // available() and filled with a single read call.
        String result = "";       
        try (InputStream in = context.getResources().getAssets().open(fileName)) {
             int length = in.available();      
            byte [] buffer = new byte[length];     
            in.read(buffer);       
            result = EncodingUtils.getString(buffer, "UTF-8");     
           } catch (Exception e) {     
            e.printStackTrace();     
            result = null;
           }
		return result;  
	}
    
    
    public String getText(){    	
    	
    	byte[] buf = readParagraphBack(beginLen);
    	String strParagraph = null;
		try {
			strParagraph = new String(buf, m_strCharsetName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if(null!=strParagraph){
			Log.e("VirtualJsonData="+strParagraph);
		}else{
			Log.e("VirtualJsonData=nononononononotext");
		}		
    	return strParagraph;
    }
    
    public void openbook (String strFilePath) throws IOException
    {
        book_file = new File (strFilePath);
        long lLen = book_file.length();
        // The long length is narrowed to int, because buffer positions and the scan in
        // readParagraphBack use int indexes.
        m_mbBufLen = (int)lLen;
        // The mapping stays valid after the file is closed.
        try (RandomAccessFile file = new RandomAccessFile(book_file, "r")) {
            m_mbBuf = file.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, lLen);
        }
        // getText reads back from the end of the file.
        beginLen = m_mbBufLen;
    }
    

    /**
     * Reads backwards from nFromPos to the start of the preceding line.
     */
    protected byte[] readParagraphBack(int nFromPos)
    {
        // For a GBK file holding ab, newline, cd, newline (six bytes) and nFromPos 6, the scan
        // starts at byte 5. It skips that final newline because it sits at nEnd - 1, stops at the
        // newline at byte 2 and returns bytes 3 to 5: cd plus newline. With no earlier newline,
        // the scan reaches 0 and everything before nFromPos is returned; nFromPos 0 yields an
        // empty array.
        int nEnd = nFromPos;
        int i;
        byte b0, b1;
        if(m_strCharsetName.equals("UTF-16LE"))
        {
            i = nEnd - 2;
            while(i > 0)
            {
                b0 = m_mbBuf.get(i);
                b1 = m_mbBuf.get(i + 1);
                if(b0 == 0x0a && b1 == 0x00 && i != nEnd - 2)
                {
                    i += 2;
                    break;
                }
                i--;
            }

        }
        else if(m_strCharsetName.equals("UTF-16BE"))
        {
            i = nEnd - 2;
            while(i > 0)
            {
                b0 = m_mbBuf.get(i);
                b1 = m_mbBuf.get(i + 1);
                if(b0 == 0x00 && b1 == 0x0a && i != nEnd - 2)
                {
                    i += 2;
                    break;
                }
                i--;
            }
        }
        else
        {
            i = nEnd - 1;
            while(i > 0)
            {
                b0 = m_mbBuf.get(i);
                if(b0 == 0x0a && i != nEnd - 1)
                {
                    i++;
                    break;
                }
                i--;
            }
        }
        if(i < 0)
            i = 0;
        int nParaSize = nEnd - i;
        int j;
        byte[] buf = new byte[nParaSize];
        for(j = 0; j < nParaSize; j++)
        {
            buf[j] = m_mbBuf.get(i + j);
        }
        return buf;
    }
	
}
