/*
 * Serves host machine REST endpoints under base/hostComputerRestServer. JSON bodies are parsed
 * into HostComputer entities, and save, update, duplicate checks and deletion go to the remote
 * host provider, with results packed into the inherited jsonView. Deletion first asks the app
 * deployment provider, so hosts that still have deployments are kept. A separate telnet probe
 * opens and then closes a TCP connection to a given ip and port to report whether the host is
 * reachable.
 */
package com.weltedex.restful.platform.impl;

import com.alibaba.fastjson.JSON;
import com.facebook.presto.jdbc.internal.guava.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IAppDeployProvider;
import com.weltedex.dubbo.interprovider.platform.IHostComputerProvider;
import com.weltedex.entity.platform.AppDeploy;
import com.weltedex.entity.platform.HostComputer;
import com.weltedex.restful.platform.IHostComputerRestServer;

import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.net.telnet.TelnetClient;

/**
 * 主机restful服务接口实现
 *
 */
@Path("base/hostComputerRestServer")
public class HostComputerRestServerImpl extends BaseRestServerInterfaceImpl<HostComputer>
        implements IHostComputerRestServer {

    /**
     * Remote host provider; getDubboBaseInterface returns it.
     */
    private IHostComputerProvider hostComputerService = PlatformConsumer.getHostComputerProvider();

    /**
     * Used only in deleteByIds, to find deployments whose hostId matches the id being removed.
     */
    private IAppDeployProvider appDeployProvider = PlatformConsumer.getAppDeployProvider();

    @Override
    public DubboBaseInterface<HostComputer> getDubboBaseInterface() {
        return hostComputerService;
    }

    /**
     * A provider result of "exists" marks a duplicate. In that case only jsonView's message is set
     * to "exists", jsonView is not success-packed, and no operation log is written.
     */
    public String save(String jsonStr) {
        String result = "";
        try {
            HostComputer entity = JSON.parseObject(jsonStr, HostComputer.class);
            if (entity != null) {
                result = hostComputerService.save(entity);
                if ("exists".equals(result)) {
                    jsonView.setMessage("exists");
                } else {
                    // Any other provider return value is packed as the success payload and logged
                    // as a successful save.
                    jsonView.successPack(result);
                    addOperationLog("保存数据", "jsonStr=" + jsonStr, true);
                }
            }
        } catch (Exception e) {
            jsonView.failPack("false", "保存数据失败！" + e.getMessage());
            addOperationLog("保存数据", "jsonStr=" + jsonStr, false);
            log.error("BaseRestServerInterfaceImpl save is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    public String update(String jsonStr) {
        try {
            // A false return from the provider is still sent through successPack, with flag false
            // and an update-failed message, so the flag carries the outcome.
            HostComputer entity = JSON.parseObject(jsonStr, getEntityClass());
            if (entity != null) {
                HostComputer hostComputer = hostComputerService.findById(entity.getId());
                boolean flag = hostComputerService.update(entity);
                if (flag) {
                    jsonView.successPack(flag, "更新成功！");
                    addOperationLog("更新数据", "jsonStr=" + jsonStr, true);
                } else {
                    jsonView.successPack(flag, "更新数据失败！");
                    addOperationLog("更新数据", "jsonStr=" + jsonStr, false);
                }
            }
        } catch (Exception e) {
            jsonView.failPack("false", "更新数据失败！" + e.getMessage());
            addOperationLog("更新数据", "jsonStr=" + jsonStr, false);
            log.error("BaseRestServerInterfaceImpl update is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * TELNET连接测试方法
     *
     * @param ip
     * @param port
     * @return
     */
    @Override
    public String connectTest(String ip, String port) {
        String result = "";
        TelnetClient telnetClient = new TelnetClient();
        try {
            // A port like "abc" makes Integer.parseInt throw NumberFormatException, a subclass of
            // IllegalArgumentException, so it lands in the failure branch. Socket setup also
            // throws IllegalArgumentException for ports outside 0 to 65535.
            telnetClient.connect(ip, Integer.parseInt(port));
            telnetClient.getInputStream();
            new PrintStream(telnetClient.getOutputStream());
            // Reaching this line means the TCP connect succeeded; the payload is the JSON text
            // true.
            result = JSON.toJSONString(true);
            jsonView.successPack(result,"连接成功！");
        } catch (IOException | IllegalArgumentException e) {
            // A failure is reported as payload false with a connection-failed message. The stack
            // trace goes to standard error, not to the logger.
            jsonView.failPack(JSON.toJSONString(false),"连接失败！");
            e.printStackTrace();
        } finally {
            // 测试完成后关闭连接
            if (telnetClient.isConnected()) {
                // The disconnect runs only when a connection was made. Disconnect errors are
                // printed and ignored, so the response is still built.
                try {
                    telnetClient.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * 检查此IP是否已经存在
     * @param jsonStr
     * @return
     */
    @Override
    public String checkIp(String jsonStr) {
        boolean flag = false;
        String result = "";
        try {
            // The parsed entity goes to the provider without a null check; any exception becomes a
            // failure pack.
            HostComputer hostComputer = JSON.parseObject(jsonStr,getEntityClass());
            flag = hostComputerService.checkIp(hostComputer);
            result = JSON.toJSONString(flag);
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("check HostComputer error,{errorInfo:" + e.getMessage() + "}", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * 检查此主机名称是否已经存在
     * @param jsonStr
     * @return
     */
    @Override
    public String checkName(String jsonStr) {
        boolean flag = false;
        String result = "";
        try {
            HostComputer hostComputer = JSON.parseObject(jsonStr,getEntityClass());
            // Same flow as checkIp, but the provider checks the host name.
            flag = hostComputerService.checkName(hostComputer);
            result = JSON.toJSONString(flag);
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("check HostComputer error,{errorInfo:" + e.getMessage() + "}", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Uses the same counting and failed-id bookkeeping as the department delete, but the only
     * thing that blocks a delete is an AppDeploy row whose hostId equals the id.
     */
    public String deleteByIds(String ids) {
        boolean flag = true;
        int count = 0;
        int total = 0;
        StringBuffer deleteFailIds = new StringBuffer();
        try {
            if (!StringUtils.isBlank(ids)) {
                String[] idArray = ids.split(",");
                if (idArray != null) {
                    total = idArray.length;
                }
                int i = 0;
                for (String id : idArray) {
                    Map<String, Object> map = Maps.newHashMap();
                    map.put("hostId", id);
                    // A non-empty deployment list marks the id failed without calling deleteById;
                    // for "h1,h2" with h2 deployed, h1 is deleted and the message reports 1
                    // success and 1 failure.
                    List<AppDeploy> appDeploys = appDeployProvider.findByMap(map);
                    if ((appDeploys != null && !appDeploys.isEmpty())) {
                        flag = false;
                    } else {
                        flag = hostComputerService.deleteById(id);
                    }
                    if (flag) {
                        count += 1;
                    } else {
                        if (i == 0) {
                            deleteFailIds.append(id);
                        } else {
                            deleteFailIds.append(",").append(id);
                        }
                    }
                    i++;
                }
            }
            //删除成功
            if (count == total) {
                // count equal to total reports success, including 0 of 0 when ids is blank.
                jsonView.successPack("true", "删除数据成功!");
                addOperationLog("删除数据", "ids=" + ids, true);
            } else {
                jsonView.successPack("false", "成功删除" + count + "条数据，有" + (total - count) + "条数据删除失败！");
                addOperationLog("删除数据ids", "ids=" + ids + "\\b,删除失败ids：" + deleteFailIds.toString(), false);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "删除数据失败!" + e.getMessage());
            addOperationLog("删除数据", "id=" + ids, false);
            log.error("RoleRestServerImpl deleteByIds is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

}
