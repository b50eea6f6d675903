CREATE DATABASE IF NOT EXISTS test;
CREATE DATABASE IF NOT EXISTS test1;
CREATE TABLE IF NOT EXISTS test.config (section VARCHAR(255), name VARCHAR(255), value VARCHAR(1024));
CREATE TABLE IF NOT EXISTS test1.config (section VARCHAR(255), name VARCHAR(255), value VARCHAR(1024));
CREATE TABLE IF NOT EXISTS test1.config_copy (section VARCHAR(255), name VARCHAR(255), value VARCHAR(1024));
CREATE USER IF NOT EXISTS 'swift'@'localhost' IDENTIFIED BY 'swift';
GRANT ALL ON test.* TO 'swift'@'localhost';
GRANT ALL ON test1.* TO 'swift'@'localhost';
