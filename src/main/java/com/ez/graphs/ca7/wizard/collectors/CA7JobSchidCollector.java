/*
 * Runs one of two stored procedures, chosen by the inherited resourcesQuery name and given the job
 * ID set through setParameter, and wraps each distinct SCHID from the first result column as a GUI
 * input. setParameter has to be called before collect, or the ID parameter stays null.
 */
package com.ez.graphs.ca7.wizard.collectors;

import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.ezdao.api.ParameterDirection;
import com.ez.ezdao.api.ParameterInfo;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.graphs.ca7.model.CA7Schid;
import com.ez.report.application.model.BaseMainframeResource4GUI;
import com.ez.report.application.ui.collectors.InputsCollector;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.Assert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CA7JobSchidCollector extends InputsCollector {

	private static final Logger L = LoggerFactory.getLogger(CA7JobSchidCollector.class);
	
	private Integer parameter;
	
	@Override
	public List<BaseResourceInput4GUI> collect(boolean useFilters, Set<String> apps, EZSourceConnection conn) {
		List<BaseResourceInput4GUI> schList = new ArrayList<BaseResourceInput4GUI>();
		
		Set<String> schids = new HashSet<String>();
		
		try {
			ParameterInfo[] pInfo = null;
			Object[] param = null;
			// The name comparison ignores case. The Get procedure is declared with two integer
			// inputs and the Path procedure with one, and each takes the job ID first.
			if("EZViewer_CA7_Get_Available_SCHID".equalsIgnoreCase(resourcesQuery)) {
				pInfo = new ParameterInfo[2];
				pInfo[0] = ParameterInfo.newParam(ParameterDirection.Input, Types.INTEGER);
				pInfo[1] = ParameterInfo.newParam(ParameterDirection.Input, Types.INTEGER);
				param = new Integer[2];
				param[0] = parameter;
			} else if("EZViewer_CA7_Path_Available_SCHID".equalsIgnoreCase(resourcesQuery)) {
				pInfo = new ParameterInfo[1];
				pInfo[0] = ParameterInfo.newParam(ParameterDirection.Input, Types.INTEGER);
				param = new Integer[1];
				param[0] = parameter;
			}
			// Any other procedure name leaves pInfo null, so Eclipse's Assert throws here before
			// the database is called.
			Assert.isNotNull(pInfo);
			
			String[][] results = conn.execNonTransactionalStoredProc(resourcesQuery, param, pInfo);
			
			if(results != null && results.length > 0) {
				for (String[] result : results) {
					String schidID  = result[0];
					// The set drops repeated SCHIDs while the list keeps first-seen order, so rows
					// A, B, A give A, B.
					if(!schids.contains(schidID)) {
						CA7Schid root = new CA7Schid(schidID);
						
						schList.add(new BaseMainframeResource4GUI(root));
						schids.add(schidID);
					}
				}
			}
		} catch (EZSourceConnectionException e) {
			L.error("connection error", e);
		}
		return schList;
	}
	
	public void setParameter(Integer jobID) {
		this.parameter = jobID;
	}

}
