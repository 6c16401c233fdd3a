/*
 * Loads the data-source configuration once from the classpath resource configs/datasources.xml and
 * serves its parts as lists of maps for tree and list views. One shared instance is created lazily
 * on first getReader call and keeps the unmarshalled DataSources for all later queries. Each query
 * method copies code and name, plus parent or length flags where present, into new maps. It
 * returns an empty list when the matching section is absent.
 */
package com.weltedex.utils.db.datasource;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class DataSourcesReader {

	/**
	 * The single shared instance, created on the first getReader call.
	 */
	private static DataSourcesReader reader;

	private DataSources dataSources;

	private DataSourcesReader() {
		try {
			JAXBContext context = JAXBContext.newInstance(DataSources.class);
			Unmarshaller unmarshaller = context.createUnmarshaller();
			// If unmarshalling throws JAXBException it is dropped and dataSources stays null.
			dataSources = (DataSources) unmarshaller.unmarshal(DataSourcesReader.class.getClassLoader().getResourceAsStream("configs/datasources.xml"));
		} catch (JAXBException e) {
		}
	}

	public static DataSourcesReader getReader() {
		// Double-checked: the lock is taken only while no instance exists, and the second null
		// test stops two threads that both passed the first test from building two readers.
		if (reader == null) {
			synchronized (DataSourcesReader.class) {
				if (reader == null) {
					reader = new DataSourcesReader();
				}
			}
		}
		return reader;
	}

	/**
	 * idKey names the map key that receives each entry's code, so the caller can match the id
	 * field its tree expects.
	 */
	public List<Map<String, String>> getFileSystemNodes(String idKey) {
		List<Map<String, String>> list=Lists.newArrayList();
		FileSystems fileSystems = dataSources.getFileSystems();
		if (fileSystems != null && fileSystems.getDataSources()!=null) {
			add(fileSystems.getDataSources(),list,idKey);
		}
		return list;
	}

	public List<Map<String, String>> getDatabaseNodes(String idKey) {
		List<Map<String, String>> list=Lists.newArrayList();
		Databases databases = dataSources.getDatabases();
		if (databases != null&&databases.getDataSources()!=null) {
			add(databases.getDataSources(),list,idKey);
		}
		return list;
	}

	/**
	 * Only entries whose show flag is set are added. Each map holds the code under idKey, plus
	 * "name" and "parentId" taken from the entry's parent.
	 */
	private void add(List<DataSource> dataSources,List<Map<String, String>> list,String idKey){
		for(DataSource ds:dataSources){
			if(ds.isShow()){
				Map<String, String> map = Maps.newHashMap();
				map.put(idKey, ds.getCode());
				map.put("name",ds.getName());
				map.put("parentId",ds.getParent());
				list.add(map);
			}
		}
	}

	/**
	 * Finds the first database entry whose code equals databaseType and lists its shown data types
	 * with their name and withLength flag; an unknown type yields an empty list.
	 */
	public List<Map<String, Object>> getDatabaseDataTypes(String databaseType) {
		Databases databases = dataSources.getDatabases();
		DataSource source = null;
		if (databases != null&&databases.getDataSources()!=null) {
			List<DataSource> db=databases.getDataSources();
			for(DataSource ds:db){
				if(ds.getCode().equals(databaseType)){
					source=ds;
					break;
				}
			}
		}

		List<Map<String, Object>> list=Lists.newArrayList();
		if(source!=null){
			List<DataSource.DataType> types=source.getDataTypes();
			if(types!=null&&!types.isEmpty()){
				for(DataSource.DataType type:types){
					if(type.isShow()){
						Map<String, Object> map = Maps.newHashMap();
						map.put("name",type.getName());
						map.put("withLength",type.isWithLength());
						list.add(map);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Unlike the source nodes, file types have no show filter, so every configured type is listed.
	 */
	public List<Map<String, String>> getFileTypeNodes(String idKey){
		List<Map<String, String>> list=Lists.newArrayList();
		FileTypes types=dataSources.getFileTypes();
		if (types != null && types.getTypes()!=null) {
			List<FileTypes.FileType> ft=types.getTypes();
			for(FileTypes.FileType type:ft){
				Map<String, String> map = Maps.newHashMap();
				map.put(idKey, type.getCode());
				map.put("name", type.getName());
				list.add(map);
			}
		}
		return list;
	}
	public List<Map<String, String>> getDataStructureTypeNodes(String idKey){
		List<Map<String, String>> list=Lists.newArrayList();
		DataStructureTypes types=dataSources.getDataStructureTypes();
		if (types != null && types.getTypes()!=null) {
			List<DataStructureTypes.DataStructureType> ft=types.getTypes();
			for(DataStructureTypes.DataStructureType type:ft){
				Map<String, String> map = Maps.newHashMap();
				map.put(idKey, type.getCode());
				map.put("name", type.getName());
				list.add(map);
			}
		}
		return list;
	}



	/**
	 * Parses the same resource without the singleton and prints the result.
	 */
	public static void main(String[] args) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(DataSources.class);
		Unmarshaller unmarshaller = context.createUnmarshaller();
		DataSources dataSources = (DataSources) unmarshaller.unmarshal(DataSourcesReader.class.getClassLoader().getResourceAsStream("configs/datasources.xml"));
		System.out.println(dataSources);
	}

}
