CREATE TABLE IF NOT EXISTS profile (name VARCHAR(64) PRIMARY KEY, value VARCHAR(255));
MERGE INTO profile KEY(name) VALUES ('greeting', 'Hello from the profile table'), ('timeout', '30');
