/*
 * Groups the saved dimensions and metrics of one business object under its id, reusing
 * DvDimensionMetric for both lists.
 */
package com.weltedex.entity.dv;

import java.io.Serializable;
import java.util.List;

/**
 * 业务对象已保存的维度和指标
 */
public class DimAndMets implements Serializable {

	private static final long serialVersionUID = 1L;

	private String businessId;
	/**
	 * Both lists hold DvDimensionMetric; nothing here checks that an entry's own type field
	 * matches the list it sits in.
	 */
	private List<DvDimensionMetric> dimensions;
	private List<DvDimensionMetric> metrics;

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public List<DvDimensionMetric> getDimensions() {
		return dimensions;
	}

	public void setDimensions(List<DvDimensionMetric> dimensions) {
		this.dimensions = dimensions;
	}

	public List<DvDimensionMetric> getMetrics() {
		return metrics;
	}

	public void setMetrics(List<DvDimensionMetric> metrics) {
		this.metrics = metrics;
	}
}
