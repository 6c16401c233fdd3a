/*
 * Drives an application deployment through its lifecycle over REST: name check, deploy, start,
 * stop, uninstall, guarded deletion, and listing the hosts of started apps. Each lifecycle call
 * loads the AppDeploy record, then its HostComputer and, for deploy and start, its ResourcePack.
 * Progress is recorded by writing a status constant through updateStatus. Deploy and start pass
 * the real work to DeployThread or StartThread on a fresh single-thread executor and return at
 * once with an in-progress status. Stop and uninstall run a configured shell command over SSH
 * synchronously and set the success or fail status from its result. Endpoint methods reply with
 * the inherited jsonView serialized as a string.
 */
package com.weltedex.restful.platform.impl;

import com.alibaba.fastjson.JSON;
import com.facebook.presto.jdbc.internal.guava.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.config.ConfigHelper;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.tool.sshtool.SSH2Utils;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IAppDeployProvider;
import com.weltedex.dubbo.interprovider.platform.IHostComputerProvider;
import com.weltedex.dubbo.interprovider.platform.IResourcePackProvider;
import com.weltedex.entity.platform.AppDeploy;
import com.weltedex.entity.platform.HostComputer;
import com.weltedex.entity.platform.ResourcePack;
import com.weltedex.restful.platform.IAppDeployRestServer;
import com.weltedex.restful.platform.thread.DeployThread;
import com.weltedex.restful.platform.thread.StartThread;
import com.weltedex.utils.platform.ContantUtil;
import com.jcraft.jsch.Session;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.ws.rs.Path;

/**
 * 应用部署REST服务
 *
 */
@Path("base/appDeployRestServer")
public class AppDeployRestServerImpl extends BaseRestServerInterfaceImpl<AppDeploy> implements IAppDeployRestServer {

    /**
     * appDeployService
     */
    private IAppDeployProvider appDeployProvider = PlatformConsumer.getAppDeployProvider();

    /**
     * Resolves AppDeploy.getHostId() to the host whose IP, SSH port and credentials are used by
     * deploy, start, stop and uninstall.
     */
    private IHostComputerProvider hostComputerProvider = PlatformConsumer.getHostComputerProvider();

    /**
     * Resolves AppDeploy.getRespackId() to the resource pack handed to the deploy and start worker
     * threads.
     */
    private IResourcePackProvider resourcePackProvider = PlatformConsumer.getResourcePackProvider();

    /**
     * {@inheritDoc}
     */
    @Override
    public DubboBaseInterface<AppDeploy> getDubboBaseInterface() {
        return appDeployProvider;
    }

    @Override
    public String checkName(String jsonStr) {
        boolean flag = false;
        String result = "";
        try {
            // 将字符串转化为对象
            AppDeploy appDeploy = JSON.parseObject(jsonStr, this.getEntityClass());
            // 查询是否存在
            flag = appDeployProvider.checkName(appDeploy);
            // The provider's boolean is serialized first, so the payload is the text "true" or
            // "false", which is serialized again inside the response.
            result = JSON.toJSONString(flag);
            jsonView.successPack(result);

        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("check HostComputer error,{errorInfo:" + e.getMessage() + "}", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    @Override
    public String deploy(String id) {
        String result = "";
        try {

            // If findById returns null, the getter on the next lines throws, which drops into the
            // catch and marks the record DEPLOY_FAIL.
            AppDeploy appDeploy = appDeployProvider.findById(id);
            HostComputer hostComputer = hostComputerProvider.findById(appDeploy.getHostId());
            ResourcePack resourcePack = resourcePackProvider.findById(appDeploy.getRespackId());

            // Status is set to DEPLOY_ING before the task is queued, so the record already shows
            // in-progress when this call returns.
            updateStatus(id, ContantUtil.DEPLOY_ING);
            // Each request builds its own single-thread executor, so concurrent deploy requests
            // run on separate threads instead of queuing behind each other.
            ExecutorService pool = Executors.newSingleThreadExecutor();//单线程线程池对象
            pool.execute(new DeployThread(resourcePack, hostComputer, appDeploy));
            pool.shutdown();//关闭线程池,但是线程池还是要执行完任务后才能关闭
            // Success here means only that the deployment was queued; the outcome of DeployThread
            // is not awaited.
            result = JSON.toJSONString(true);
            jsonView.successPack(result, "正在部署中！");

        } catch (Exception e) {
            e.printStackTrace();
            try {
                // A failure in this second status update is only printed, so the fail response is
                // still built and returned.
                updateStatus(id, ContantUtil.DEPLOY_FAIL);
            } catch (DubboProviderException e1) {
                e1.printStackTrace();
            }
            result = JSON.toJSONString(false);
            jsonView.failPack(result, "部署失败！");
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Standalone check of path trimming: substring from the last "/" keeps the slash, so it prints
     * name=/dg-slave.tar.gz.
     */
    public static void main(String[] args) {
        String str = "/opt/repos/app/resource20161214222433102/dg-slave.tar.gz";
        String name = str.substring(str.lastIndexOf("/"));
        System.out.print("name=" + name);

    }

    /**
     * Uses the same hand-off as deploy, with START_ING and StartThread. Unlike deploy, the catch
     * block writes no status and reports failure as a success pack whose payload is the text
     * "false".
     */
    @Override
    public String start(String id) {
        String result = "";
        Session session = null;
        try {
            ExecutorService pool = Executors.newSingleThreadExecutor();//单线程线程池对象
            AppDeploy appDeploy = appDeployProvider.findById(id);
            HostComputer hostComputer = hostComputerProvider.findById(appDeploy.getHostId());
            ResourcePack resourcePack = resourcePackProvider.findById(appDeploy.getRespackId());
            updateStatus(id, ContantUtil.START_ING);
            pool.execute(new StartThread(resourcePack, hostComputer, appDeploy));
            pool.shutdown();//关闭线程池,但是线程池还是要执行完任务后才能关闭
            jsonView.successPack(true);
            log.info("启动中");
        } catch (Exception e) {
            e.printStackTrace();
            result = JSON.toJSONString(false);
            jsonView.successPack(result);
            log.info("启动失败");
        } finally {
            if (session != null) {
                session.disconnect();
            }
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    @Override
    public String stop(String id) {
        String result = "";
        Session session = null;
        try {
            AppDeploy appDeploy = appDeployProvider.findById(id);
            HostComputer hostComputer = hostComputerProvider.findById(appDeploy.getHostId());
            // The stop command is a format template from configuration, and the shell-quoted
            // context path is its single argument.
            String stopStr = ConfigHelper.getValue("stop.app.command");
            //格式化停止命令
            String stopCommond = String.format(stopStr, DeployThread.shellQuote(appDeploy.getContextPath()));
            log.info("stopCommond:" + stopCommond);
            // The SSH port is stored as text; a non-numeric value throws NumberFormatException
            // here, which lands in the catch and sets STOP_FAIL.
            session = SSH2Utils.getInstance().getJSchSession(hostComputer.getIp(), Integer.parseInt(hostComputer.getSshPort()),
                    hostComputer.getUsername(), hostComputer.getPassword());
            // The shell call's boolean picks STOP_SUCCESS or STOP_FAIL. Both branches use
            // successPack, so callers must read the "true"/"false" payload rather than the pack
            // type.
            boolean first = SSH2Utils.getInstance().actionShellByStart(session, stopCommond);
            if (first) {
                result = JSON.toJSONString(true);
                jsonView.successPack(result);
                updateStatus(id, ContantUtil.STOP_SUCCESS);
                log.info("停止成功");
            } else {
                result = JSON.toJSONString(false);
                jsonView.successPack(result);
                updateStatus(id, ContantUtil.STOP_FAIL);
                log.info("停止失败");
            }
            log.info("停止完成");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                updateStatus(id, ContantUtil.STOP_FAIL);
            } catch (DubboProviderException e1) {
                e1.printStackTrace();
            }
            result = JSON.toJSONString(false);
            jsonView.successPack(result);
        } finally {
            // Runs whether the command succeeded or threw, so the SSH session opened above is
            // closed on every path through the try.
            if (session != null) {
                session.disconnect();
            }
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Mirrors stop, using the configured uninstall template and the UNINSTALL_* statuses.
     */
    @Override
    public String uninstall(String id) {
        String result = "";
        Session session = null;
        try {
            AppDeploy appDeploy = appDeployProvider.findById(id);
            HostComputer hostComputer = hostComputerProvider.findById(appDeploy.getHostId());
            String uninstallStr = ConfigHelper.getValue("uninstall.app.command");
            //格式化卸载命令
            String uninstallCommond = String.format(uninstallStr, DeployThread.shellQuote(appDeploy.getContextPath()));
            log.info("uninstallCommond:" + uninstallCommond);
            session = SSH2Utils.getInstance().getJSchSession(hostComputer.getIp(), Integer.parseInt(hostComputer.getSshPort()),
                    hostComputer.getUsername(), hostComputer.getPassword());
            boolean first = SSH2Utils.getInstance().actionShellByStart(session, uninstallCommond);
            if (first) {
                result = JSON.toJSONString(true);
                jsonView.successPack(result);
                updateStatus(id, ContantUtil.UNINSTALL_SUCCESS);
                // Written as a separate update after UNINSTALL_SUCCESS, so the stored status ends
                // as DEPLOY_WEI, one of the states deleteByIds accepts.
                updateStatus(id, ContantUtil.DEPLOY_WEI);
            } else {
                result = JSON.toJSONString(false);
                jsonView.successPack(result);
                updateStatus(id, ContantUtil.UNINSTALL_FAIL);
            }
            log.info("卸载完成");
        } catch (Exception e) {
            e.printStackTrace();
            result = JSON.toJSONString(false);
            try {
                updateStatus(id, ContantUtil.UNINSTALL_FAIL);
            } catch (DubboProviderException e1) {
                e1.printStackTrace();
            }
            jsonView.successPack(result);
        } finally {
            if (session != null) {
                session.disconnect();
            }
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Sends an AppDeploy carrying only id and status to the provider's update, and wraps any
     * exception in DubboProviderException so callers handle a single checked type.
     */
    private void updateStatus(String id, String status) throws DubboProviderException {
        // 更新应用部署状态
        AppDeploy appDeploy = new AppDeploy();
        appDeploy.setId(id);
        appDeploy.setStatus(status);
        try {
            appDeployProvider.update(appDeploy);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DubboProviderException(e);
        }
    }

    /**
     * Deletes each comma-separated id only when its status is DEPLOY_WEI, DEPLOY_FAIL,
     * UNINSTALL_SUCCESS or UNINSTALL_FAIL, ignoring case; any other status counts as a failure.
     * For example, "a,b,c" with b still deployed gives total 3 and count 2, producing a success
     * pack with payload "false" and a message reporting 2 deleted and 1 failed.
     */
    public String deleteByIds(String ids) {
        boolean flag = true;
        int count = 0;
        int total = 0;
        StringBuffer deleteFailIds = new StringBuffer();
        try {
            // Blank ids leave total and count at 0, so the equality check below reports success
            // with nothing deleted.
            if (!StringUtils.isBlank(ids)) {
                String[] idArray = ids.split(",");
                if (idArray != null) {
                    total = idArray.length;
                }
                int i = 0;
                for (String id : idArray) {
                    Map<String, Object> map = Maps.newHashMap();
                    map.put("respackId", id);
                    AppDeploy appDeploy = appDeployProvider.findById(id);
                    // A record with a null status throws here and ends the loop in the catch; ids
                    // earlier in the list stay deleted.
                    if (appDeploy.getStatus().equalsIgnoreCase(ContantUtil.DEPLOY_WEI) || appDeploy.getStatus().equalsIgnoreCase(ContantUtil.DEPLOY_FAIL)
                            || appDeploy.getStatus().equalsIgnoreCase(ContantUtil.UNINSTALL_SUCCESS) || appDeploy.getStatus().equalsIgnoreCase(ContantUtil.UNINSTALL_FAIL)) {
                        flag = appDeployProvider.deleteById(id);
                    } else {
                        flag = false;
                    }
                    if (flag) {
                        count++;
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
            // Partial deletion is still a success pack; the payload "false", the counts in the
            // message and the failed ids in the operation log tell it apart.
            if (count == total) {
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

    /**
     * Looks up deployments whose status is START_SUCCESS and resolves each one's host, so a host
     * running two started apps appears twice in the list.
     */
    @Override
    public String findAllHostComputerByAppHostId() {
        String result = "";
        try {
            List<HostComputer> hostComputerList = Lists.newArrayList();
            Map map = Maps.newHashMap();
            map.put("status", ContantUtil.START_SUCCESS);
            List<AppDeploy> appDeployList = appDeployProvider.findByMap(map);
            if (null != appDeployList && appDeployList.size() > 0) {
                for (int s = 0; s < appDeployList.size(); s++) {
                    HostComputer hostComputer = hostComputerProvider.findById(appDeployList.get(s).getHostId());
                    hostComputerList.add(hostComputer);
                }
            }
            // The list is serialized to a string first and then wrapped as the view's payload.
            jsonView.successPack(JSON.toJSONString(hostComputerList));
            addOperationLog("查询所有数据", "", true);
        } catch (DubboProviderException e) {
            e.printStackTrace();
            jsonView.failPack(e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }
}
