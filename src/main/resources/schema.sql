CREATE TABLE Device (
	accountID VARCHAR(32) NOT NULL,
	deviceID VARCHAR(32) NOT NULL,
	PRIMARY KEY (accountID, deviceID)
);

CREATE TABLE EventData (
	accountID VARCHAR(32) NOT NULL,
	deviceID VARCHAR(32) NOT NULL,
	timestamp BIGINT NOT NULL,
	latitude DOUBLE PRECISION NOT NULL,
	longitude DOUBLE PRECISION NOT NULL,
	PRIMARY KEY (accountID, deviceID, timestamp)
);
