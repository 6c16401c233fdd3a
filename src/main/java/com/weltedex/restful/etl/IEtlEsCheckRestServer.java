/*
 * Declares a standalone JAX-RS contract, not extending the base interface, with one POST checkEs
 * reading the raw body.
 */
package com.weltedex.restful.etl;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

public interface IEtlEsCheckRestServer {

    /**
     * 验证es是否可用
     * @param jsonStr
     * @return
     */
    @POST
    @Path("checkEs")
    @Produces("application/json")
    public String checkEs(String jsonStr);
}
