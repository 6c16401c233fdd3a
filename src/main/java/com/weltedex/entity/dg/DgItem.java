/*
 * Item record linking an org id to a source side and a target side; each side names a data source
 * type, a table and a file catalogue entry by id. Ids are plain strings with no check that they
 * exist or that both sides are filled.
 */
package com.weltedex.entity.dg;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * DG 指标项：所属部门（orgId）及源端、目标端的数据源、表和文件目录
 */
public class DgItem extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String orgId;
	/**
	 * Source and target fields are independent, so the same id may appear on both sides.
	 */
	private String sourceDsTypeId;
	private String targetDsTypeId;
	/**
	 * Table and file catalogue ids sit side by side; nothing here says which one applies, so a
	 * record may hold one, both or neither.
	 */
	private String sourceTableId;
	private String targetTableId;
	private String sourceFilecatalogId;
	private String targetFilecatalogId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getSourceDsTypeId() {
		return sourceDsTypeId;
	}

	public void setSourceDsTypeId(String sourceDsTypeId) {
		this.sourceDsTypeId = sourceDsTypeId;
	}

	public String getTargetDsTypeId() {
		return targetDsTypeId;
	}

	public void setTargetDsTypeId(String targetDsTypeId) {
		this.targetDsTypeId = targetDsTypeId;
	}

	public String getSourceTableId() {
		return sourceTableId;
	}

	public void setSourceTableId(String sourceTableId) {
		this.sourceTableId = sourceTableId;
	}

	public String getTargetTableId() {
		return targetTableId;
	}

	public void setTargetTableId(String targetTableId) {
		this.targetTableId = targetTableId;
	}

	public String getSourceFilecatalogId() {
		return sourceFilecatalogId;
	}

	public void setSourceFilecatalogId(String sourceFilecatalogId) {
		this.sourceFilecatalogId = sourceFilecatalogId;
	}

	public String getTargetFilecatalogId() {
		return targetFilecatalogId;
	}

	public void setTargetFilecatalogId(String targetFilecatalogId) {
		this.targetFilecatalogId = targetFilecatalogId;
	}
}
