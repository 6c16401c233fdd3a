/*
 * Streams files to and from the file-upload Dubbo provider. upload hands the multipart "file"
 * part's stream to the provider and returns its string result. download wraps the provider's
 * stream for a file name in a Jersey StreamingOutput.
 */
package com.weltedex.restful.db;

import com.weltedex.dubbo.consumer.DataBaseConsumer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;

@Path("db/fileupload")
public class FileUploadRestServer{

    @POST
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    public String upload(@FormDataParam("file") InputStream fileInputStream,
			@FormDataParam("file") FormDataContentDisposition contentDispositionHeader ) throws FileNotFoundException {
		return DataBaseConsumer.getFileUploadProvider().upload(fileInputStream);
    }
	
    @GET
    public Response download(
    		@QueryParam(value = "file") final String fileName) {
    	StreamingOutput stream = new StreamingOutput() {
        	// The field initializer fetches the stream when the StreamingOutput is created, before
        	// the response is returned. The copy itself runs later, when the container writes the
        	// body.
        	InputStream inputStream = DataBaseConsumer.getFileUploadProvider().download(fileName);
            @Override
            public void write(OutputStream os) throws IOException,
            WebApplicationException {
    			try {
    				// Copies in 1024-byte chunks until read returns -1, wraps any failure in
    				// IOException, and closes the provider stream in the finally block.
    				byte[] bytes = new byte[1024];
    	            int n = inputStream.read(bytes);
    	            while(n!=-1){
    					os.write(bytes, 0, n);
    					n = inputStream.read(bytes);
    				}
    			} catch (Exception e) {
    				throw new IOException(e);
    			} finally{
    				if(inputStream != null){
    					inputStream.close();
    				}
    			}
            }
         };
         return Response.ok(stream).build();
     }

		
}
