/*
 * Serves catalog trees over REST, building TreeNode lists from remote catalog and item providers.
 * The leaf-based views start from each catalog returned by findLeafNode, look up its tables, and
 * climb parent links with a recursive helper. They collect catalog and table nodes in a TreeMap
 * keyed by id, so shared ancestors appear once and output is ordered by key. These views differ
 * mainly in the query that picks the tables: all tables, published ones, favorites, or items
 * flagged with exception data. The flat views map catalogs (and optionally their items) straight
 * into the list, and catalogTree and save answer with the inherited jsonView serialized to JSON.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.config.ConfigHelper;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;

import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsDgCatalogProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDgItemProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDgItemTargetProvider;
import com.weltedex.dubbo.interprovider.resource.IRsUserFavoriteDataProvider;
import com.weltedex.entity.resource.RsDgCatalog;
import com.weltedex.entity.resource.RsDgItem;
import com.weltedex.entity.resource.RsDgItemTarget;
import com.weltedex.entity.resource.RsUserFavoriteData;
import com.weltedex.entity.resource.TreeNode;
import com.weltedex.restful.resource.IRsDgCatalogRestServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

@Path("resource/rsDgCatalogRestServer")
public class RsDgCatalogRestServerImpl extends BaseRestServerInterfaceImpl<RsDgCatalog> implements IRsDgCatalogRestServer {
    /**
     * Providers are fetched from ResConsumer once, when the instance is built, and are reused by
     * every method; only rsDgCatalogProvider is replaced later, by getDubboBaseInterface.
     */
    private  IRsDgCatalogProvider rsDgCatalogProvider  = ResConsumer.getRsDgCatalogProvider();
    private  IRsDgItemTargetProvider rsDgItemTargetProvider = ResConsumer.getRsDgItemTargetProvider();
    private  IRsDgItemProvider rsDgItemProvider = ResConsumer.getRsDgItemProvider();
    private  IRsUserFavoriteDataProvider userFavoriteDataProvider = ResConsumer.getRsUserFavoriteDataProvider();

    /**
     * Refetches the catalog provider on each call and stores it in the field before returning it,
     * so the tree queries of this instance use the refreshed provider afterwards.
     */
    @Override
    public DubboBaseInterface<RsDgCatalog> getDubboBaseInterface() {
        rsDgCatalogProvider  = ResConsumer.getRsDgCatalogProvider();
        return rsDgCatalogProvider;
    }

    /**
     * With containLeaf true, the result holds every catalog from the lowest one with type-1 tables
     * up to the root, plus those tables, ordered by map key. With false, it holds every catalog as
     * a non-leaf node in provider order. A DubboProviderException is printed and swallowed. The
     * leaf branch copies nothing until all leaves succeed, so a failure there gives an empty list.
     */
    @Override
    public List<TreeNode> tree(boolean containLeaf) {
        List<TreeNode> nodes=new ArrayList<TreeNode>();
        // Because this is a TreeMap, a catalog reached from several leaves is stored once under
        // its id, and the list comes out sorted by key rather than by depth.
        Map<String, Object>  treeNodesMap = Maps.newTreeMap();
        try{
            //树结构获取叶子节点(目录及表)
            if(containLeaf){
                List<RsDgCatalog> dgCatalogs = rsDgCatalogProvider.findLeafNode();
                for(RsDgCatalog catalog :dgCatalogs){
                    getTreeNodes(catalog,treeNodesMap,true);
                }
                treeNodesMap.forEach((key , obj)->{nodes.add((TreeNode)obj);});
            }else{//树结构不获取叶子节点(树目录)
                List<RsDgCatalog> list=rsDgCatalogProvider.findAll();
                for(RsDgCatalog catalog : list){
                    // Catalog nodes use orgId both as the node id and as the third TreeNode
                    // argument, with parentId as the parent.
                    nodes.add(new TreeNode(catalog.getOrgId(),catalog.getOrgName(),
                            catalog.getOrgId(),catalog.getParentId(),false));
                }
            }
        }catch (DubboProviderException e) {
            e.printStackTrace();
        }
        return nodes;
    }

    /**
     * Flat list of the catalogs from findAllByFile, built like the non-leaf branch of tree. No
     * node is added before that call, so its failure is printed and yields an empty list.
     */
    @Override
    public List<TreeNode> filetree() {
        List<TreeNode> nodes=new ArrayList<TreeNode>();
        Map<String, Object>  treeNodesMap = Maps.newTreeMap();
        try {
            List<RsDgCatalog> list=rsDgCatalogProvider.findAllByFile();
            for(RsDgCatalog catalog : list){
                nodes.add(new TreeNode(catalog.getOrgId(),catalog.getOrgName(),
                        catalog.getOrgId(),catalog.getParentId(),false));
            }
        }catch (DubboProviderException e){
            e.printStackTrace();
        }
        return nodes;
    }

    /*
     *
     递归获取父节点的树结构
     */
    private void getTreeNodes(RsDgCatalog catalog,Map<String,Object> treeNodesMap,boolean isLeaf) throws DubboProviderException{
        // Climbs from the catalog to the root. While isLeaf is true, no tables have been found on
        // the path yet, so a catalog is added only if it has type-1 item targets itself. Once one
        // does, its parent is visited with isLeaf false, and every ancestor from there up is added
        // along with its own tables. Recursion ends when findById gives null for a parent id.
        // Example: leaf C has no tables, its parent B has two, and B's parent A is the root. C
        // adds nothing, B adds itself and two table nodes, A is added, and the climb stops.
        Map<String, Object>  map = Maps.newHashMap();
        map.put("categoryId",catalog.getId());
        map.put("dgItemType","1");

        // Targets are filtered by this catalog's id and dgItemType "1". The same result decides
        // below whether the climb switches to adding every ancestor.
        List<RsDgItemTarget> dgItemTargets = rsDgItemTargetProvider.findByMap(map);
        setTableData(dgItemTargets,catalog,treeNodesMap);
        if(isLeaf){//叶子节点递归
            RsDgCatalog parentCatalog = rsDgCatalogProvider.findById(catalog.getParentId());
            if(parentCatalog!=null){
                if(dgItemTargets!=null && dgItemTargets.size()>0){

                    getTreeNodes(parentCatalog,treeNodesMap,false); //递归获取父节点树结构
                }else{

                    getTreeNodes(parentCatalog,treeNodesMap,true);
                }
            }
        }else{
            // Ancestors above a table-holding catalog are added even without tables of their own.
            // Putting one again under the same key replaces a node built from the same catalog
            // fields by setTableData or an earlier leaf.
            treeNodesMap.put(catalog.getId(),
                    new TreeNode(catalog.getOrgId(),catalog.getOrgName(),catalog.getOrgId(),catalog.getParentId(),false));
            RsDgCatalog parentCatalog = rsDgCatalogProvider.findById(catalog.getParentId());
            if(parentCatalog!=null){
                //递归获取父节点树结构
                getTreeNodes(parentCatalog,treeNodesMap,false);
            }
        }
    }
    /**
     * Adds the catalog and each target only when the list is non-empty; a null or empty list
     * leaves the map untouched. Table nodes are keyed by their own id, take sourceId as the third
     * TreeNode argument, and take categoryId as the parent.
     */
    private void setTableData(List<RsDgItemTarget> dgItemTargets,RsDgCatalog catalog,Map<String,Object> treeNodesMap){
        if(dgItemTargets!=null && dgItemTargets.size()>0){
            treeNodesMap.put(catalog.getId(),
                    new TreeNode(catalog.getOrgId(),catalog.getOrgName(),catalog.getOrgId(),catalog.getParentId(),false));
            for(RsDgItemTarget dgItemTarget : dgItemTargets){
                treeNodesMap.put(dgItemTarget.getId(),
                        new TreeNode(dgItemTarget.getId(),dgItemTarget.getName(),dgItemTarget.getSourceId(),dgItemTarget.getCategoryId(),true));
            }
        }
    }

    /**
     * 树展示已发布的表
     */
    @Override
    public List<TreeNode> treeWithPublishTable() {
        // Same leaf-based build as tree(true), but tables come from getPublishTreeNodes, scoped to
        // the current org. A provider failure anywhere yields an empty list.
        List<TreeNode> nodes=new ArrayList<TreeNode>();
        Map<String, Object>  treeNodesMap = Maps.newTreeMap();
        try{
            //树结构获取叶子节点(目录及表)
            List<RsDgCatalog> dgCatalogs = rsDgCatalogProvider.findLeafNode();
            for(RsDgCatalog catalog :dgCatalogs){
                getPublishTreeNodes(catalog,treeNodesMap,true);
            }
            treeNodesMap.forEach((key , obj)->{nodes.add((TreeNode)obj);});
        }catch (DubboProviderException e) {
            e.printStackTrace();
        }
        return nodes;
    }
    /**
     * 树展示已发布的表，并按是否收藏设置图标
     */
    @Override
    public List<TreeNode> treeWithPublishTableHasIcon() {
        // After building the published tree, queries favorites for every node, catalogs included,
        // by tableId and the current orgId. The icon comes from config key filled.star or
        // void.star.
        List<TreeNode> nodes=new ArrayList<TreeNode>();
        Map<String, Object>  treeNodesMap = Maps.newTreeMap();
        try{
            //树结构获取叶子节点(目录及表)
            List<RsDgCatalog> dgCatalogs = rsDgCatalogProvider.findLeafNode();
            for(RsDgCatalog catalog :dgCatalogs){
                getPublishTreeNodes(catalog,treeNodesMap,true);
            }
            treeNodesMap.forEach((key , obj)->{
                TreeNode treeNode = (TreeNode)obj;
                Map<String,Object> queryMap = Maps.newHashMap();
                queryMap.put("tableId",treeNode.getId());
                queryMap.put("orgId",super.getOrgId());
                // The inner catch is needed because forEach takes a BiConsumer, which cannot throw
                // a checked exception. A failed lookup is printed, and the node is still added
                // without an icon being set.
                try{
                    List<RsUserFavoriteData> userFavoriteDatas = userFavoriteDataProvider.findByMap(queryMap);
                    if(userFavoriteDatas!=null && userFavoriteDatas.size()>0){
                        //已收藏
                        treeNode.setIcon(ConfigHelper.getValue("filled.star"));
                    }else{
                        //未收藏
                        treeNode.setIcon(ConfigHelper.getValue("void.star"));
                    }
                }catch (DubboProviderException e1){
                    e1.printStackTrace();
                }

                nodes.add(treeNode);
            });
        }catch (DubboProviderException e) {
            e.printStackTrace();
        }
        return nodes;
    }
    /*
*
递归获取父节点的树结构
*/
    private void getPublishTreeNodes(RsDgCatalog catalog,Map<String,Object> treeNodesMap,boolean isLeaf) throws DubboProviderException{
        // ImmutableMap rejects null values, so a null catalog id or org id throws
        // NullPointerException here. The DubboProviderException handlers in the callers do not
        // catch it. The filter adds orgId and datasourceType "0" and goes to findPublishItem; the
        // climb matches getTreeNodes.
        ImmutableMap.Builder<String, Object> builder = ImmutableMap.builder();
        builder.put("categoryId", catalog.getId());
        builder.put("dgItemType", "1");
        builder.put("orgId",super.getOrgId());
		builder.put("datasourceType","0");
        List<RsDgItemTarget> dgItemTargets = rsDgItemTargetProvider.findPublishItem(builder.build());
        setTableData(dgItemTargets,catalog,treeNodesMap);
        if(isLeaf){//叶子节点递归
            RsDgCatalog parentCatalog = rsDgCatalogProvider.findById(catalog.getParentId());
            if(parentCatalog!=null){
                if(dgItemTargets!=null && dgItemTargets.size()>0){
                    getPublishTreeNodes(parentCatalog,treeNodesMap,false); //递归获取父节点树结构
                }else{
                    getPublishTreeNodes(parentCatalog,treeNodesMap,true);
                }
            }
        }else{
            treeNodesMap.put(catalog.getId(),
                    new TreeNode(catalog.getOrgId(),catalog.getOrgName(),catalog.getOrgId(),catalog.getParentId(),false));
            RsDgCatalog parentCatalog = rsDgCatalogProvider.findById(catalog.getParentId());
            if(parentCatalog!=null){
                //递归获取父节点树结构
                getPublishTreeNodes(parentCatalog,treeNodesMap,false);
            }
        }
    }

    /**
     * 获取已收藏的树表
     */
    @Override
    public List<TreeNode> treeWithFavoriteTable() {
        // Nodes are copied from the map only after every leaf has been climbed, so a provider
        // failure yields an empty list.
        List<TreeNode> nodes=new ArrayList<TreeNode>();
        Map<String, Object>  treeNodesMap = Maps.newTreeMap();
        try{
            //树结构获取叶子节点(目录及表)
            List<RsDgCatalog> dgCatalogs = rsDgCatalogProvider.findLeafNode();
            for(RsDgCatalog catalog :dgCatalogs){
                getFavoriteTreeNodes(catalog,treeNodesMap,true);
            }
            treeNodesMap.forEach((key , obj)->{nodes.add((TreeNode)obj);});
        }catch (DubboProviderException e) {
            e.printStackTrace();
        }
        return nodes;
    }

    /**
     * Same climb as getTreeNodes, but tables come from findFavoriteItem, filtered by catalog id,
     * dgItemType "1", datasourceType "0" and the current orgId. Only catalogs above a favorite
     * table are kept.
     */
    private void getFavoriteTreeNodes(RsDgCatalog catalog,Map<String,Object> treeNodesMap,boolean isLeaf) throws DubboProviderException{
        ImmutableMap.Builder<String, Object> builder = ImmutableMap.builder();
        builder.put("categoryId", catalog.getId());
        builder.put("dgItemType", "1");
        builder.put("datasourceType","0");
        builder.put("orgId",super.getOrgId());
        List<RsDgItemTarget> dgItemTargets = rsDgItemTargetProvider.findFavoriteItem(builder.build());
        setTableData(dgItemTargets,catalog,treeNodesMap);
        if(isLeaf){//叶子节点递归
            RsDgCatalog parentCatalog = rsDgCatalogProvider.findById(catalog.getParentId());
            if(parentCatalog!=null){
                if(dgItemTargets!=null && dgItemTargets.size()>0){
                    getFavoriteTreeNodes(parentCatalog,treeNodesMap,false); //递归获取父节点树结构
                }else{
                    getFavoriteTreeNodes(parentCatalog,treeNodesMap,true);
                }
            }
        }else{
            treeNodesMap.put(catalog.getId(),
                    new TreeNode(catalog.getOrgId(),catalog.getOrgName(),catalog.getOrgId(),catalog.getParentId(),false));
            RsDgCatalog parentCatalog = rsDgCatalogProvider.findById(catalog.getParentId());
            if(parentCatalog!=null){
                //递归获取父节点树结构
                getFavoriteTreeNodes(parentCatalog,treeNodesMap,false);
            }
        }
    }

    /**
     * 树结构获取机构目录
     * containLeaf:true代表将树目录和目录下的信息信息树形结果都返回
     */
    @Override
    public String catalogTree(boolean containLeaf) {

        // Returns every catalog, each followed directly by all its item targets when containLeaf
        // is true, as a flat list in provider order inside the jsonView envelope. The targets are
        // filtered only by categoryId, so items of any dgItemType are included. Both success and
        // failure are recorded with addOperationLog before the view is serialized.
        List<TreeNode> nodes = new ArrayList<TreeNode>();
        try{
            List<RsDgCatalog> list=rsDgCatalogProvider.findAll();
            for(RsDgCatalog catalog : list){
                nodes.add(new TreeNode(catalog.getOrgId(),catalog.getOrgName(),
                        catalog.getOrgId(),catalog.getParentId(),false));
                if(containLeaf){
                    ImmutableMap.Builder<String, Object> builder = ImmutableMap.builder();
                    builder.put("categoryId", catalog.getId());
                    List<RsDgItemTarget> targets = rsDgItemTargetProvider.findByMap(builder.build());
                    for(RsDgItemTarget target : targets){
                        nodes.add(new TreeNode(target.getId(),target.getName(),
                                target.getSourceId(),target.getCategoryId(), true));
                    }
                }
            }
            if(nodes != null){
                jsonView.successPack(nodes);
            }else {
                jsonView.failPack("false","获取机构目录失败!");
            }
            addOperationLog("获取机构目录", "", true);
        }catch (DubboProviderException e){
            jsonView.failPack("false","获取机构目录失败!"+e.getMessage());
            addOperationLog("获取机构目录","",false);
            log.error("RsDgCatalogRestServerImpl catalogTree is error",e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 保存数据
     */
    public String save(String jsonStr){
        // A provider result of "exists" only sets the message and writes no operation log; any
        // other result is packed as success and logged. Every Exception, including a JSON parse
        // error, becomes a failure pack plus a log entry. A null parse result makes no pack call
        // at all.
        String result = "";
        try {
            RsDgCatalog entity=JSON.parseObject(jsonStr,RsDgCatalog.class);
            if(entity!=null){
                result=rsDgCatalogProvider.save(entity);
                if("exists".equals(result)){//提示用户记录已存在
                    jsonView.setMessage("exists");
                }else{
                    jsonView.successPack(result);
                    addOperationLog("保存数据","jsonStr="+jsonStr,true);
                }
            }
        }catch (Exception e){
            jsonView.failPack("false","保存数据失败！"+e.getMessage());
            addOperationLog("保存数据","jsonStr="+jsonStr,false);
            log.error("BaseRestServerInterfaceImpl save is error,{jsonStr:"+jsonStr+"},"+e.getMessage(),e);
        }
        return JSON.toJSONString(jsonView);
    }

    //异常表的树结构
    @Override
    public List<TreeNode> excepTree() {
        // Leaf-based tree whose tables are rsDgItemProvider items flagged with exception data. A
        // provider failure yields an empty list.
        List<TreeNode> nodes=new ArrayList<TreeNode>();
        Map<String, Object>  treeNodesMap = Maps.newTreeMap();
        try{
            //树结构获取叶子节点(目录及表)
            List<RsDgCatalog> dgCatalogs = rsDgCatalogProvider.findLeafNode();
            for(RsDgCatalog catalog :dgCatalogs){
                getExcpTreeNodes(catalog,treeNodesMap,true);
            }
            treeNodesMap.forEach((key , obj)->{nodes.add((TreeNode)obj);});
        }catch (DubboProviderException e) {
            e.printStackTrace();
        }
        return nodes;
    }

    /**
     * 递归获取父节点的树结构
     *
     */
    private void getExcpTreeNodes(RsDgCatalog catalog,Map<String,Object> treeNodesMap,boolean isLeaf) throws DubboProviderException{
        // Same climb as getTreeNodes, but it queries RsDgItem records with itemType "1" and
        // hasExcepData "1" instead of item targets.
        Map<String, Object>  map = Maps.newHashMap();
        map.put("categoryId",catalog.getId());
        map.put("itemType","1");
        map.put("hasExcepData","1");

        List<RsDgItem> dgItems = rsDgItemProvider.findByMap(map);
        seExcepTableData(dgItems,catalog,treeNodesMap);
        if(isLeaf){//叶子节点递归
            RsDgCatalog parentCatalog = rsDgCatalogProvider.findById(catalog.getParentId());
            if(parentCatalog!=null){
                if(dgItems!=null && dgItems.size()>0){

                    getExcpTreeNodes(parentCatalog,treeNodesMap,false); //递归获取父节点树结构
                }else{

                    getExcpTreeNodes(parentCatalog,treeNodesMap,true);
                }
            }
        }else{
            treeNodesMap.put(catalog.getId(),
                    new TreeNode(catalog.getOrgId(),catalog.getOrgName(),catalog.getOrgId(),catalog.getParentId(),false));
            RsDgCatalog parentCatalog = rsDgCatalogProvider.findById(catalog.getParentId());
            if(parentCatalog!=null){
                //递归获取父节点树结构
                getExcpTreeNodes(parentCatalog,treeNodesMap,false);
            }
        }
    }

    /**
     * Counterpart of setTableData for RsDgItem lists, with the same empty-list rule and node
     * layout.
     */
    private void seExcepTableData(List<RsDgItem> dgItems,RsDgCatalog catalog,Map<String,Object> treeNodesMap){
        if(dgItems!=null && dgItems.size()>0){
            treeNodesMap.put(catalog.getId(),
                    new TreeNode(catalog.getOrgId(),catalog.getOrgName(),catalog.getOrgId(),catalog.getParentId(),false));
            for(RsDgItem dgItem : dgItems){
                treeNodesMap.put(dgItem.getId(),
                        new TreeNode(dgItem.getId(),dgItem.getName(),dgItem.getSourceId(),dgItem.getCategoryId(),true));
            }
        }
    }

}
