/*
 * Builds a flat list of tree nodes describing a directory hierarchy, each node carrying an integer
 * id and its parent's id, so a caller can rebuild the tree from the list. readFiles drops the last
 * segment of the given path and takes a subdirectory of what remains as the root. It then walks
 * that root breadth-first with a queue, numbering nodes in visit order. Files also get a path
 * relative to the root's name.
 */
package com.weltedex.utils;

import com.weltedex.common.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A File subclass that keeps its own display name and tree ids alongside the real path passed to
 * the constructor.
 */
public class FileInfoTree extends File {

	private int id;
	private String icon;
	private int parentId;
	private String name;
	private String filePath;



	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	/**
	 * Returns the stored name rather than the name File derives from the path, so it is null until
	 * setName is called.
	 */
	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public FileInfoTree(String pathname) {
		super(pathname);
	}

	/**
	 *
	 * @param path
	 *            文件路径，取其所在目录下的第一个子目录作为根目录
	 * @return 返回目录树节点list
	 */
	public static List<FileInfoTree> readFiles(String path) {



		List<FileInfoTree> outList =new ArrayList<FileInfoTree>();
		String  rootDir="";
		// Keeps only the directory part, e.g. "/data/x/a.txt" becomes "/data/x".
		path = path.substring(0,path.lastIndexOf("/"));
		File inFile = new File(path);
		if(!StringUtils.isBlank(path)&&inFile.exists()){
			File[] inFiles = inFile.listFiles();
			// The first directory in listing order replaces both the working path and the root
			// name; plain files here are ignored.
			for (int i = 0; i < inFiles.length; i++) {
				if(inFiles[i].isDirectory()){
					path=inFiles[i].getAbsolutePath();
					rootDir = inFiles[i].getName();
					break;
				}
			}
			LinkedList<FileInfoTree> list = new LinkedList<FileInfoTree>();
			// The root always gets id 1 and parent id 0; every other node gets an id of 2 or more.
			FileInfoTree dir = new FileInfoTree(path);
			dir.setParentId(0);
			dir.setId(1);
			dir.setName(rootDir);
			dir.setIcon("/img/files.png");
			outList.add(dir);
		int index=1;
			File[] file = dir.listFiles();
			// Top-level entries are also queued so their children are visited next; queued files
			// add nothing because isDirectory is false for them.
			for (int i = 0; i < file.length; i++) {
				FileInfoTree tem = new FileInfoTree(file[i].getAbsolutePath());
				index++;
				tem.setId(index);
				tem.setParentId(dir.getId());
				tem.setName(file[i].getName());
				list.add(tem);
				if(file[i].isFile()){
					// Cuts the absolute path at the first occurrence of the root name, e.g. root
					// "docs" and "/srv/docs/a/b.txt" give "docs/a/b.txt".
					tem.setFilePath(file[i].getAbsolutePath().substring(file[i].getAbsolutePath().indexOf(rootDir)));
				}

				outList.add(tem);
			}
			// Ids grow in breadth-first order, so a parent's id is always smaller than its
			// children's.
			while (!list.isEmpty()) {
				FileInfoTree tmp = list.removeFirst();
				if (tmp.isDirectory()) {
					file = tmp.listFiles();
					// listFiles returns null when the directory cannot be read; such a directory
					// is kept as a node with no children.
					if (file == null)
						continue;
					for (int i = 0; i < file.length; i++) {
						FileInfoTree tem = new FileInfoTree(file[i].getAbsolutePath());
						tem.setParentId(tmp.getId());

						index++;
						tem.setId(index);
						tem.setName(file[i].getName());
						list.add(tem);
						if(file[i].isFile()){
							tem.setFilePath(file[i].getAbsolutePath().substring(file[i].getAbsolutePath().indexOf(rootDir)));
						}

						outList.add(tem);
					}
				}
			}
			

			return outList;
		}else {
			return outList;
		}

	}	

}
