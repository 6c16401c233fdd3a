/*
 * Declares a standalone contract, not extending the base interface, with one POST checkSql reading
 * the raw body.
 */
package com.weltedex.restful.etl;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

public interface IEtlSqlCheckRestServer {

    /**
     * 校验sql语句
     * @param jsonStr
     * @return
     */
    @POST
    @Path("checkSql")
    @Produces("application/json")
    public String checkSql(String jsonStr);
}
