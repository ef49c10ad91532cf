// Replacement for the platform library class com.standardsm.db.dao.DAOFactory, which is not available here.
package com.standardsm.db.dao;

/**
 * Holds the DAOs for code that cannot have them injected; the wiring sets them on the single instance.
 */
public class DAOFactory {

	private static final DAOFactory INSTANCE = new DAOFactory();

	private volatile TlSmsContentDAO tlSmsContentDAO;

	private DAOFactory() {
	}

	public static DAOFactory getInstance() {
		return INSTANCE;
	}

	public TlSmsContentDAO getTlSmsContentDAO() {
		return tlSmsContentDAO;
	}

	public void setTlSmsContentDAO(TlSmsContentDAO tlSmsContentDAO) {
		this.tlSmsContentDAO = tlSmsContentDAO;
	}
}
